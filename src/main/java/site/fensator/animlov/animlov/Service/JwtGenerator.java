package site.fensator.animlov.animlov.Service;

import android.content.Context;

import f.a.g_2;
import f.a.i_2;
import f.a.j_2;

public class JwtGenerator {

    /**
     * Signs an HS256 token that carries the stored device token and the issue time.
     */
    public static String generateJwt(Context context) {

        String firebaseToken = ConfigCodec.decode(context.getSharedPreferences("animlovers", Context.MODE_PRIVATE)
                .getString("deviceToken", ""));
        String secret = ConfigCodec.decode(context.getSharedPreferences("animlovers", Context.MODE_PRIVATE)
                .getString("b72d05925",""));

        // Issue time is in whole seconds stored as a string, for example 1700000123456 ms becomes
        // "1700000123".
        String issuedAt = Long.valueOf(System.currentTimeMillis() / 1000).toString();

        g_2 builder = i_2.a();
        builder.a("FbaseToken", firebaseToken);
        builder.a("iat", issuedAt);

        // getBytes() uses the platform default charset.
        byte[] apiKeySecretBytes = secret.getBytes();
        builder.a(j_2.HS256, apiKeySecretBytes);

        return builder.a();

    }

}
