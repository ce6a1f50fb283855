/*
 * Same pattern as eq$8, but for ed views. They are built from the application context, bound
 * through super and then eq.access$2600, and have their gif cleared before being passed back.
 */
package com.inmobi.media;

import android.content.Context;
import android.view.View;

final class eq$9 extends eq.d_2 {
    final eq owner;

    eq$9(eq outer) {
        outer.super();
        this.owner = outer;
    }

    @Override
    protected final View a(Context context) {
        return new ed(context.getApplicationContext());
    }

    @Override
    protected final void a(View view, bf bfVar, ev evVar) {
        super.a(view, bfVar, evVar);
        eq.access$2600((ed) view, bfVar);
    }

    @Override
    public final boolean a(View view) {
        // Non-ed views return false untouched.
        if (!(view instanceof ed)) {
            return false;
        }
        ((ed) view).setGifImpl(null);
        return super.a(view);
    }
}
