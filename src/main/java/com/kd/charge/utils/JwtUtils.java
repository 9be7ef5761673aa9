package com.kd.charge.utils;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.algorithms.Algorithm;

import java.util.Map;

/**
 * The charging page's login code: a JWT of the start parameters, signed with HMAC-SHA256.
 */
public class JwtUtils {

    /** The token's claims: the parameters, with id as the token id. */
    public static JWTCreator.Builder buildClaims(String id, Map<String, Object> params) {
        return JWT.create().withPayload(params).withJWTId(id);
    }

    /** Signs the claims with secret. */
    public static String sign(String secret, JWTCreator.Builder claims) {
        return claims.sign(Algorithm.HMAC256(secret));
    }
}
