// Stand-in for j.a.a_2, the permission library's request (obfuscated, not served) that a screen is
// given when it should tell the user why a permission is needed: proceed asks for it again, cancel
// gives up.
package j.a;

public interface a_2 {

    void proceed();

    void cancel();
}
