// Stand-in for e.a.a.n, the QR scanner library's scan settings (obfuscated, not served), and its
// builder n.a_2. The scanner is a device; this stand-in has no scan screen, so the look the builder
// is given is taken and not used.
package e.a.a;

public class n {

    public static class a_2 {

        public void va(String text) {
        }

        public void wa(String text) {
        }

        public void pa(boolean value) {
        }

        public void Xa(boolean value) {
        }

        public void Ya(boolean value) {
        }

        public void Za(boolean value) {
        }

        public void _a(boolean value) {
        }

        public void ab(boolean value) {
        }

        public void bb(boolean value) {
        }

        public void cb(boolean value) {
        }

        public void db(boolean value) {
        }

        public void qe(int value) {
        }

        public void re(int value) {
        }

        public void se(int value) {
        }

        public void te(int value) {
        }

        public void ue(int value) {
        }

        public void ve(int value) {
        }

        public void setCornerColor(int color) {
        }

        public void setLineColor(int color) {
        }

        public void setLineSpeed(int speed) {
        }

        public void setTitleTextColor(int color) {
        }

        public n create() {
            return new n();
        }
    }
}
