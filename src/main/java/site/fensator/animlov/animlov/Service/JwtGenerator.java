/*
 * Builds an HS256-signed token carrying the stored device token and the current time, using a
 * secret that ConfigFetchListener saved from remote config.
 */
package site.fensator.animlov.animlov.Service;

import android.content.Context;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

public class JwtGenerator {

    public static String generateJwt(Context context) {

        String firebaseToken = ConfigCodec.decode(context.getSharedPreferences("animlovers", Context.MODE_PRIVATE)
                .getString("deviceToken", ""));
        String secret = ConfigCodec.decode(context.getSharedPreferences("animlovers", Context.MODE_PRIVATE)
                .getString("b72d05925",""));

        // Whole seconds as text, e.g. 1234567 ms becomes "1234"; the iat claim is therefore a
        // string, not a number.
        String issuedAt = Long.valueOf(System.currentTimeMillis() / 1000).toString();

        JwtBuilder builder = Jwts.builder();
        builder.claim("FbaseToken", firebaseToken);
        builder.claim("iat", issuedAt);

        byte[] apiKeySecretBytes = secret.getBytes();
        builder.signWith(SignatureAlgorithm.HS256, apiKeySecretBytes);

        return builder.compact();

    }

}
