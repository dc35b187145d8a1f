/*
 * Holds a single shared three-argument lambda whose body emits a column node, with the modifier
 * from m0_2.n, that contains an icon from res.Drawables.gallery and a text label from
 * res.Strings.takeFromGallery. The icon has the content description "Take from gallery" and is
 * sized by d2.h_2.m(70). ComposableSingletons wraps INSTANCE once under key -1623308293 and
 * exposes it as takeGalleryButton.
 */
package app.ticket.ui;

import androidx.compose.ui.platform.c2_2;
import androidx.compose.ui.platform.p0_2;

import c0.m2_2;
import c0.q1_2;

import jc.a0_2;

import s.k0_2;
import s.m0_2;

import y.i0_2;
import y.v1_2;

final class ComposableSingletons$TakeGalleryButtonLambda extends wc.p_2 implements vc.q_2 {
    public static final ComposableSingletons$TakeGalleryButtonLambda INSTANCE = new ComposableSingletons$TakeGalleryButtonLambda();

    ComposableSingletons$TakeGalleryButtonLambda() {
        super(3);
    }

    @Override
    public Object I(Object scopeArg, Object composerArg, Object changedArg) {
        drawContent((k0_2) scopeArg, (c0.k_2) composerArg, ((Number) changedArg).intValue());
        return a0_2.a;
    }

    public final void drawContent(k0_2 textButtonScope, c0.k_2 composer, int changed) {
        wc.o_2.g(textButtonScope, "$this$TextButton");
        // The mask 81 keeps only the values 1, 16 and 64. With changed 16 or 18 the result is 16,
        // so the body is skipped only when composer.s() is true. With changed 0 or 17 the result
        // is not 16, so the body runs.
        if ((changed & 81) != 16 || !composer.s()) {
            // Z gets the same key, -1623308293, that ComposableSingletons passes to j0.c_2.c. Y
            // below sits under the same O() check, so the two calls stay paired.
            if (c0.m_2.O()) {
                c0.m_2.Z(-1623308293, changed, -1, "com.example.transitcard.virtualcardlib.compose.ComposableSingletons$UtilsComposeKt.lambda-2.<anonymous> (UtilsCompose.kt:229)");
            }
            o0.b_2.b_3 horizontalAlignment = o0.b_2.a.d();
            o0.h_2.a_2 modifierCompanion = o0.h_2.s_3;
            o0.h_2 fillWidthModifier = m0_2.n(modifierCompanion, 0.0f, 1, null);
            composer.e(-483455358);
            h1.k0_2 measurePolicy = s.o_2.a(s.c_2.a.c(), horizontalAlignment, composer, 48);
            composer.e(-1323940314);
            d2.e_2 density = composer.O(p0_2.e());
            d2.r_2 layoutDirection = composer.O(p0_2.j());
            c2_2 viewConfiguration = composer.O(p0_2.n());
            j1.f_2.a_2 nodeCompanion = j1.f_2.n;
            vc.a_2<j1.f_2> nodeFactory = nodeCompanion.a();
            vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> skippableUpdate = h1.y_2.a(fillWidthModifier);
            if (!(composer.u() instanceof c0.f_2)) {
                c0.i_2.c();
            }
            composer.r();
            if (composer.m()) {
                composer.P(nodeFactory);
            } else {
                composer.D();
            }
            composer.t();
            c0.k_2 updater = m2_2.a(composer);
            m2_2.b(updater, measurePolicy, nodeCompanion.d());
            m2_2.b(updater, density, nodeCompanion.b());
            m2_2.b(updater, layoutDirection, nodeCompanion.c());
            m2_2.b(updater, viewConfiguration, nodeCompanion.f());
            composer.h();
            skippableUpdate.I(q1_2.a(q1_2.b(composer)), composer, 0);
            composer.e(2058660585);
            composer.e(-1163856341);
            s.q_2 columnScope = s.q_2.a;
            i0_2.a(m1.c_2.d(res.Drawables.gallery, composer, 0), "Take from gallery", m0_2.r(modifierCompanion, d2.h_2.m((float) 70)), y.m0_2.a.a(composer, 8).m(), composer, 440, 0);
            // 65018 is 65535 minus 1, 4 and 512, which clears bits 0, 2 and 9. Those are the
            // argument positions given real values (the text, the colour and a2.i_2.g(...)); every
            // other position gets a null or 0 placeholder.
            v1_2.b(m1.e_2.b(res.Strings.takeFromGallery, composer, 0), null, y.m0_2.a.a(composer, 8).l(), 0L, null, null, null, 0L, null, a2.i_2.g(a2.i_2.b.a()), 0L, 0, false, 0, null, null, composer, 0, 0, 65018);
            // These five calls match in number the four e(...) calls and the r() call above, and
            // close them innermost first, with K standing opposite r(). Adding a nesting level
            // needs a call on each side.
            composer.I();
            composer.I();
            composer.K();
            composer.I();
            composer.I();
            if (c0.m_2.O()) {
                c0.m_2.Y();
            }
        } else {
            composer.y();
        }
    }
}
