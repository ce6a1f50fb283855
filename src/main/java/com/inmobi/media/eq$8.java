/*
 * Creates ImageView instances for eq's d_2 handling. Binding runs the superclass step before
 * eq.access$2500 applies bfVar to the image, and a view passed back has its drawable cleared
 * before the superclass decides.
 */
package com.inmobi.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

final class eq$8 extends eq.d_2 {
    final eq owner;

    eq$8(eq outer) {
        outer.super();
        this.owner = outer;
    }

    @Override
    protected final View a(Context context) {
        return new ImageView(context.getApplicationContext());
    }

    @Override
    protected final void a(View view, bf bfVar, ev evVar) {
        super.a(view, bfVar, evVar);
        eq.access$2500((ImageView) view, bfVar);
    }

    @Override
    public final boolean a(View view) {
        // Views of any other type are refused without clearing or calling super.
        if (!(view instanceof ImageView)) {
            return false;
        }
        ((ImageView) view).setImageDrawable(null);
        return super.a(view);
    }
}
