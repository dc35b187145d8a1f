/*
 * Draws one row holding two cells. Each cell has a background built by t0.e0_2.b from its colour
 * int and shows its code upper-cased under Locale.ROOT in colorCompanion.h() text. The function
 * first folds per-argument change bits into dirty, then either emits the row and both columns or
 * skips them. Finally, if the composer returns a scope, it hands that scope a lambda that calls
 * the function again with the same arguments. Each layout level opens with two e(...) calls, r()
 * and two more e(...) calls, and closes with I, I, K, I, I.
 */
package app.ticket.ui;

import androidx.compose.ui.platform.c2_2;
import androidx.compose.ui.platform.p0_2;

import c0.m2_2;
import c0.o1_2;
import c0.q1_2;

import h1.k0_2;

import java.util.Locale;

import jc.a0_2;

import s.i0_2;
import s.j0_2;
import s.l0_2;

import t0.c0_2;

import y.m0_2;
import y.v1_2;

public final class VisualInspectionLineComposeKt {
    public static final void VisualInspectionLineCompose(final int firstColor, final String firstCode, final int secondColor, final String secondCode, c0.k_2 parentComposer, final int changed) {
        wc.o_2.g(firstCode, "firstCode");
        wc.o_2.g(secondCode, "secondCode");
        // The key -1180379821 is also passed to c0.m_2.Z below. Every later call uses the composer
        // returned here.
        c0.k_2 composer = parentComposer.p(-1180379821);
        int dirty;
        // changed holds three bits per parameter, under the masks 14, 112, 896 and 7168. A slot is
        // filled only when it is zero: with 4, 32, 256 or 2048 when composer.i or composer.M
        // returns true for that argument, and with 2, 16, 128 or 1024 otherwise.
        if ((changed & 14) == 0) {
            dirty = changed | (composer.i(firstColor) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= composer.M(firstCode) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= composer.i(secondColor) ? 256 : 128;
        }
        if ((changed & 7168) == 0) {
            dirty |= composer.M(secondCode) ? 2048 : 1024;
        }
        // Example: with changed 0 and every check false, dirty is 2|16|128|1024 = 1170, which mask
        // 5851 leaves at 1170, so skipping is allowed. If firstColor's check is true, dirty is
        // 1172, and 1172 & 5851 = 1168, so the body runs.
        int finalDirty = dirty;
        // Recompose unless no parameter changed and the composer allows skipping
        if ((5851 & finalDirty) != 1170 || !composer.s()) {
            if (c0.m_2.O()) {
                c0.m_2.Z(-1180379821, changed, -1, "com.example.transitcard.virtualcardlib.compose.VisualInspectionLineCompose (VisualInspectionLineCompose.kt:18)");
            }
            o0.h_2.a_2 modifierCompanion = o0.h_2.s_3;
            o0.h_2 rowModifier = q0.d_2.a(modifierCompanion, v.g_2.c(d2.h_2.m(5)));
            composer.e(693286680);
            s.c_2 arrangement = s.c_2.a;
            s.c_2.d_2 horizontalArrangement = arrangement.b();
            o0.b_2.a_2 alignment = o0.b_2.a;
            k0_2 rowMeasurePolicy = i0_2.a(horizontalArrangement, alignment.h(), composer, 0);
            composer.e(-1323940314);
            d2.e_2 density = composer.O(p0_2.e());
            d2.r_2 layoutDirection = composer.O(p0_2.j());
            c2_2 viewConfiguration = composer.O(p0_2.n());
            j1.f_2.a_2 nodeCompanion = j1.f_2.n;
            vc.a_2<j1.f_2> nodeFactory = nodeCompanion.a();
            vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> skippableUpdate = h1.y_2.a(rowModifier);
            // This guard and node-creation sequence repeats for each column. c0.i_2.c() runs when
            // composer.u() is not a c0.f_2. Then composer.P gets the factory if composer.m() is
            // true, else composer.D is called, and the four m2_2.b calls follow.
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
            m2_2.b(updater, rowMeasurePolicy, nodeCompanion.d());
            m2_2.b(updater, density, nodeCompanion.b());
            m2_2.b(updater, layoutDirection, nodeCompanion.c());
            m2_2.b(updater, viewConfiguration, nodeCompanion.f());
            composer.h();
            skippableUpdate.I(q1_2.a(q1_2.b(composer)), composer, 0);
            composer.e(2058660585);
            composer.e(-678309503);
            l0_2 rowScope = l0_2.a;
            // Both cells build their modifier from an identical j0_2.a(rowScope, ..., 1.0f, false,
            // 2, null) call. They differ only in the colour passed to t0.e0_2.b.
            o0.h_2 firstWeightedModifier = j0_2.a(rowScope, modifierCompanion, 1.0f, false, 2, null);
            c0_2.a_2 colorCompanion = c0_2.b;
            o0.h_2 firstCellModifier = p.e_2.b(firstWeightedModifier, t0.e0_2.b(firstColor), null, 2, null);
            o0.b_2.b_3 horizontalAlignment = alignment.f();
            composer.e(-483455358);
            // The first column passes alignment.f() with flag 48, while the second passes
            // alignment.g() with flag 0.
            k0_2 firstColumnMeasurePolicy = s.o_2.a(arrangement.c(), horizontalAlignment, composer, 48);
            composer.e(-1323940314);
            d2.e_2 firstDensity = composer.O(p0_2.e());
            d2.r_2 firstLayoutDirection = composer.O(p0_2.j());
            c2_2 firstViewConfiguration = composer.O(p0_2.n());
            vc.a_2<j1.f_2> firstNodeFactory = nodeCompanion.a();
            vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> firstSkippableUpdate = h1.y_2.a(firstCellModifier);
            if (!(composer.u() instanceof c0.f_2)) {
                c0.i_2.c();
            }
            composer.r();
            if (composer.m()) {
                composer.P(firstNodeFactory);
            } else {
                composer.D();
            }
            composer.t();
            c0.k_2 firstUpdater = m2_2.a(composer);
            m2_2.b(firstUpdater, firstColumnMeasurePolicy, nodeCompanion.d());
            m2_2.b(firstUpdater, firstDensity, nodeCompanion.b());
            m2_2.b(firstUpdater, firstLayoutDirection, nodeCompanion.c());
            m2_2.b(firstUpdater, firstViewConfiguration, nodeCompanion.f());
            composer.h();
            firstSkippableUpdate.I(q1_2.a(q1_2.b(composer)), composer, 0);
            composer.e(2058660585);
            composer.e(-1163856341);
            s.q_2 columnScope = s.q_2.a;
            // Locale.ROOT makes the upper-casing independent of the device's default locale, so
            // "tip" becomes "TIP" even where Turkish rules would give a dotted capital I. The same
            // locale is reused for the second code.
            Locale locale = Locale.ROOT;
            String upperCase = firstCode.toUpperCase(locale);
            wc.o_2.f(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            // 32760 is 65535 minus 1, 2, 4 and 32768, which clears bits 0, 1, 2 and 15: the text,
            // the padding modifier, the colour and the style from m0_2.a.c(composer, 8).f().
            // Inside the padding call, mask 5 likewise marks the two 0.0f positions, so the two
            // d2.h_2.m(1) values are the ones that take effect.
            v1_2.b(upperCase, s.b0_2.m(modifierCompanion, 0.0f, d2.h_2.m((float) 1), 0.0f, d2.h_2.m((float) 1), 5, null), colorCompanion.h(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, m0_2.a.c(composer, 8).f(), composer, 432, 0, 32760);
            composer.I();
            composer.I();
            composer.K();
            composer.I();
            composer.I();
            o0.h_2 secondCellModifier = p.e_2.b(j0_2.a(rowScope, modifierCompanion, 1.0f, false, 2, null), t0.e0_2.b(secondColor), null, 2, null);
            composer.e(-483455358);
            k0_2 secondColumnMeasurePolicy = s.o_2.a(arrangement.c(), alignment.g(), composer, 0);
            composer.e(-1323940314);
            d2.e_2 secondDensity = composer.O(p0_2.e());
            d2.r_2 secondLayoutDirection = composer.O(p0_2.j());
            c2_2 secondViewConfiguration = composer.O(p0_2.n());
            vc.a_2<j1.f_2> secondNodeFactory = nodeCompanion.a();
            vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> secondSkippableUpdate = h1.y_2.a(secondCellModifier);
            if (!(composer.u() instanceof c0.f_2)) {
                c0.i_2.c();
            }
            composer.r();
            if (composer.m()) {
                composer.P(secondNodeFactory);
            } else {
                composer.D();
            }
            composer.t();
            c0.k_2 secondUpdater = m2_2.a(composer);
            m2_2.b(secondUpdater, secondColumnMeasurePolicy, nodeCompanion.d());
            m2_2.b(secondUpdater, secondDensity, nodeCompanion.b());
            m2_2.b(secondUpdater, secondLayoutDirection, nodeCompanion.c());
            m2_2.b(secondUpdater, secondViewConfiguration, nodeCompanion.f());
            composer.h();
            secondSkippableUpdate.I(q1_2.a(q1_2.b(composer)), composer, 0);
            composer.e(2058660585);
            composer.e(-1163856341);
            String upperCase2 = secondCode.toUpperCase(locale);
            wc.o_2.f(upperCase2, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            v1_2.b(upperCase2, s.b0_2.m(modifierCompanion, 0.0f, d2.h_2.m((float) 1), 0.0f, d2.h_2.m((float) 1), 5, null), colorCompanion.h(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, m0_2.a.c(composer, 8).f(), composer, 432, 0, 32760);
            composer.I();
            composer.I();
            composer.K();
            composer.I();
            composer.I();
            // These five calls close the row itself, after both columns have closed their own
            // levels.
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
        // When composer.w() returns null, nothing is registered and the function simply ends.
        o1_2 scope = composer.w();
        if (scope != null) {
            // Re-invokes this composable when its scope is recomposed
            final class RecomposeLambda extends wc.p_2 implements vc.p_2 {
                RecomposeLambda() {
                    super(2);
                }

                public final void recompose(c0.k_2 nextComposer, int force) {
                    // The four parameters are captured as finals. changed | 1 sets bit 0, which no
                    // parameter slot uses but mask 5851 includes, so the next call's dirty fails
                    // the 1170 test and the body runs.
                    VisualInspectionLineComposeKt.VisualInspectionLineCompose(firstColor, firstCode, secondColor, secondCode, nextComposer, changed | 1);
                }

                @Override
                public Object m0(Object composerArg, Object forceArg) {
                    recompose((c0.k_2) composerArg, ((Number) forceArg).intValue());
                    return a0_2.a;
                }
            }
            scope.a(new RecomposeLambda());
        }
    }
}
