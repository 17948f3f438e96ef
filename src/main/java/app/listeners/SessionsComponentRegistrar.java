/*
 * Stateless singleton that implements e_2 by passing the container to FirebaseSessionsRegistrar.a.
 * It also has string helpers: buildString joins three strings, and concat3 interleaves three
 * strings with two ints in a new builder, so ("a", 1, "b", 2, "c") gives a1b2c.
 */
package app.listeners;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import rg.c_2;
import rg.e_2;

public final class SessionsComponentRegistrar implements e_2 {

    public static final SessionsComponentRegistrar INSTANCE = new SessionsComponentRegistrar();

    public static String buildString(String str, String i_key, String str2) {
        return str + i_key + str2;
    }

    public static StringBuilder concat3(String s1, int i, String s2, int i2, String s3) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(i);
        sb.append(s2);
        sb.append(i2);
        sb.append(s3);
        return sb;
    }

    @Override
    public Object a(c_2 componentContainer) {
        return FirebaseSessionsRegistrar.a(componentContainer);
    }

}
