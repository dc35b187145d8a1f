/*
 * Jetpack Compose screen for the first onboarding step. OnBoardingScreen checks its three
 * arguments, creates a scroll state and hands MainLayoutComposeKt.MainLayoutCompose a title string
 * plus ContentLambda. ContentLambda stacks a heading, a centered image and an action button inside
 * nested column and box layouts. The button's NavigateNextLambda uses the captured navController
 * and continueWith to open OnBoardingSecondRoute with continueWith as its only argument, so the
 * value given here is carried to the next screen. RestartLambda is registered only when w() yields
 * a scope, and it calls OnBoardingScreen again with the same three arguments.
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

import p.q0_2;
import p.r0_2;
import p.w_2;

import s.m0_2;

import y.v1_2;

import com.bravovex.kodis.virtualcardlib.VirtualCardActivity;

import e3.l_2;

import res.R;

import state.CardUiState;

/**
 * Holds one static function, OnBoardingScreen, and has no fields or instances.
 */
public final class OnBoardingComposeKt {

    /**
     * The changed flags are used three ways: masked into MainLayoutCompose's flags, shifted into
     * ActionButton's flags inside the content, and OR-ed with 1 for the restart call.
     */
    public static final void OnBoardingScreen(
            final l_2 navController,
            final CardUiState resourceProvider,
            final String continueWith,
            c0.k_2 composer,
            final int changed
    ) {
        // Each reference parameter is passed with its own name to wc.o_2.g before the composer is
        // touched, so these calls run ahead of any layout work.
        wc.o_2.g(navController, "navController");
        wc.o_2.g(resourceProvider, "resourceProvider");
        wc.o_2.g(continueWith, "continueWith");
        // Everything below uses restartedComposer rather than the incoming composer; the key
        // 920270580 is repeated in the Z trace call right after.
        c0.k_2 restartedComposer = composer.p(920270580);
        if (c0.m_2.O()) {
            c0.m_2.Z(920270580, changed, -1, "com.bravovex.kodis.virtualcardlib.compose.OnBoardingCompose (OnBoardingCompose.kt:22)");
        }
        // The scroll state is created on the outer composer before the content lambda exists, and
        // it goes to MainLayoutCompose rather than being used inside the content.
        r0_2 scrollState = q0_2.c(0, restartedComposer, 0, 1);

        // Screen content: heading, card image and the continue button
        final class ContentLambda extends wc.p_2 implements vc.p_2 {
            ContentLambda() {
                super(2);
            }

            public final void content(c0.k_2 composer2, int flags) {
                // Early exit: for flags 2, 2 & 11 is 2, so when s() is true the body is skipped
                // after y(); for flags 3, 3 & 11 is 3 and the body always runs.
                if ((flags & 11) == 2 && composer2.s()) {
                    composer2.y();
                    return;
                }
                if (c0.m_2.O()) {
                    // This key, -1140539688, matches the one given to j0.c_2.b when
                    // OnBoardingScreen wraps this lambda.
                    c0.m_2.Z(-1140539688, flags, -1, "com.bravovex.kodis.virtualcardlib.compose.OnBoardingCompose.<anonymous> (OnBoardingCompose.kt:39)");
                }
                // modifier is the shared base, and each child below derives its own modifier from
                // it rather than from paddedModifier, so only the outer column receives the two
                // values of 20.
                o0.h_2.a_2 modifier = o0.h_2.s_3;
                o0.h_2 paddedModifier = s.b0_2.m(modifier, d2.h_2.m(20), 0.0F, d2.h_2.m(20), 0.0F, 10, null);
                CardUiState provider = resourceProvider;
                final l_2 controller = navController;
                final String target = continueWith;
                int changedFlags = changed;
                // The outer column follows a sequence that is repeated for the box and the image
                // column: e calls, three O reads, P or D chosen by m(), four b calls, the
                // materializer, and later the closing I, I, K, I, I.
                composer2.e(-483455358);
                s.c_2 arrangement = s.c_2.a;
                o0.b_2.a_2 alignment = o0.b_2.a;
                k0_2 columnPolicy = s.o_2.a(
                        arrangement.c(),
                        alignment.g(),
                        composer2,
                        0
                );
                composer2.e(-1323940314);
                d2.e_2 density = composer2.O(p0_2.e());
                d2.r_2 layoutDirection = composer2.O(p0_2.j());
                c2_2 viewConfiguration = composer2.O(p0_2.n());
                j1.f_2.a_2 node = j1.f_2.n;
                vc.a_2<j1.f_2> constructor = node.a();
                vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> materializer = h1.y_2.a(paddedModifier);
                // The same u() check appears before each of the three layouts, and c0.i_2.c() runs
                // only when u() is not a c0.f_2.
                if (!(composer2.u() instanceof c0.f_2)) {
                    c0.i_2.c();
                }
                composer2.r();
                if (composer2.m()) {
                    composer2.P(constructor);
                } else {
                    composer2.D();
                }
                composer2.t();
                c0.k_2 columnUpdater = m2_2.a(composer2);
                // The four b calls pair the values in a fixed order with node.d, node.b, node.c
                // and node.f; swapping arguments would bind a value to the wrong accessor.
                m2_2.b(columnUpdater, columnPolicy, node.d());
                m2_2.b(columnUpdater, density, node.b());
                m2_2.b(columnUpdater, layoutDirection, node.c());
                m2_2.b(columnUpdater, viewConfiguration, node.f());
                composer2.h();
                materializer.I(q1_2.a(q1_2.b(composer2)), composer2, 0);
                composer2.e(2058660585);
                composer2.e(-1163856341);
                s.q_2 columnScope = s.q_2.a;
                // The same s.p0_2.a call is made with 50 here, then with 34 before the image and
                // 34 before the button; these are the only values separating the three children.
                s.p0_2.a(m0_2.r(modifier, d2.h_2.m(50)), composer2, 6);
                composer2.e(733328855);
                // The heading gets its own box aligned by alignment.c(), and the box takes the
                // plain modifier, so it adds no padding of its own.
                k0_2 boxPolicy = s.i_2.h(alignment.c(), false, composer2, 6);
                composer2.e(-1323940314);
                d2.e_2 boxDensity = composer2.O(p0_2.e());
                d2.r_2 boxLayoutDirection = composer2.O(p0_2.j());
                c2_2 boxViewConfiguration = composer2.O(p0_2.n());
                vc.a_2<j1.f_2> boxConstructor = node.a();
                vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> boxMaterializer = h1.y_2.a(modifier);
                if (!(composer2.u() instanceof c0.f_2)) {
                    c0.i_2.c();
                }
                composer2.r();
                if (composer2.m()) {
                    composer2.P(boxConstructor);
                } else {
                    composer2.D();
                }
                composer2.t();
                c0.k_2 boxUpdater = m2_2.a(composer2);
                m2_2.b(boxUpdater, boxPolicy, node.d());
                m2_2.b(boxUpdater, boxDensity, node.b());
                m2_2.b(boxUpdater, boxLayoutDirection, node.c());
                m2_2.b(boxUpdater, boxViewConfiguration, node.f());
                composer2.h();
                boxMaterializer.I(q1_2.a(q1_2.b(composer2)), composer2, 0);
                composer2.e(2058660585);
                composer2.e(-2137368960);
                s.k_2 boxScope = s.k_2.a;
                // The heading text comes from R.string.onboarding_heading and uses a full-width
                // modifier and a style from y.m0_2.a.c(composer2, 8).e(); apart from the a2.i_2
                // value, every optional argument is 0, null or false.
                v1_2.b(
                        m1.e_2.b(R.string.onboarding_heading, composer2, 0),
                        m0_2.n(modifier, 0.0f, 1, null),
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        a2.i_2.g(a2.i_2.b.a()),
                        0L,
                        0,
                        false,
                        0,
                        null,
                        y.m0_2.a.c(composer2, 8).e(),
                        composer2,
                        48,
                        0,
                        32252);
                composer2.I();
                composer2.I();
                composer2.K();
                composer2.I();
                composer2.I();
                s.p0_2.a(m0_2.r(modifier, d2.h_2.m(34)), composer2, 6);
                o0.h_2 fullWidthModifier = m0_2.n(modifier, 0.0F, 1, null);
                // The outer column uses alignment.g(), while the image column uses alignment.d()
                // with flag 48.
                o0.b_2.b_3 centerHorizontally = alignment.d();
                composer2.e(-483455358);
                k0_2 imageColumnPolicy = s.o_2.a(
                        arrangement.c(),
                        centerHorizontally,
                        composer2,
                        48
                );
                composer2.e(-1323940314);
                d2.e_2 imageColumnDensity = composer2.O(p0_2.e());
                d2.r_2 imageColumnLayoutDirection = composer2.O(p0_2.j());
                c2_2 imageColumnViewConfiguration = composer2.O(p0_2.n());
                vc.a_2<j1.f_2> imageColumnConstructor = node.a();
                vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> imageColumnMaterializer = h1.y_2.a(fullWidthModifier);
                if (!(composer2.u() instanceof c0.f_2)) {
                    c0.i_2.c();
                }
                composer2.r();
                if (composer2.m()) {
                    composer2.P(imageColumnConstructor);
                } else {
                    composer2.D();
                }
                composer2.t();
                c0.k_2 imageColumnUpdater = m2_2.a(composer2);
                m2_2.b(imageColumnUpdater, imageColumnPolicy, node.d());
                m2_2.b(imageColumnUpdater, imageColumnDensity, node.b());
                m2_2.b(imageColumnUpdater, imageColumnLayoutDirection, node.c());
                m2_2.b(imageColumnUpdater, imageColumnViewConfiguration, node.f());
                composer2.h();
                imageColumnMaterializer.I(q1_2.a(q1_2.b(composer2)), composer2, 0);
                composer2.e(2058660585);
                composer2.e(-1163856341);
                // The drawable R.drawable.onboarding_image is passed with a fixed description
                // string, followed by the flag pair 56 and 124.
                w_2.a(
                        m1.c_2.d(R.drawable.onboarding_image, composer2, 0),
                        "ODISka mapa",
                        null,
                        null,
                        null,
                        0.0f,
                        null,
                        composer2,
                        56,
                        124);
                composer2.I();
                composer2.I();
                composer2.K();
                composer2.I();
                composer2.I();
                s.p0_2.a(m0_2.r(modifier, d2.h_2.m(34)), composer2, 6);
                // Locale.ROOT makes the upper-casing independent of the device locale, so a locale
                // such as Turkish cannot change how i is capitalised in the button label.
                String upperCase = m1.e_2.b(R.string.onboarding_continue, composer2, 0).toUpperCase(Locale.ROOT);
                wc.o_2.f(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");

                // Opens the next onboarding route, passing the continuation target along
                final class NavigateNextLambda extends wc.p_2 implements vc.a_2 {
                    NavigateNextLambda() {
                        super(0);
                    }

                    public final void navigateNext() {
                        // The route arguments are built at click time from the captured
                        // continueWith, so every press passes the value the screen was composed
                        // with; the remaining arguments are nulls plus 6.
                        l_2.Q(
                                controller,
                                VirtualCardActivity.Route2.OnBoardingSecondRoute.INSTANCE.withArgs(new jc.o_2[]{new jc.o_2<>("continueWith", target)}),
                                null,
                                null,
                                6,
                                null
                        );
                    }

                    @Override
                    public Object z() {
                        // z adapts navigateNext to the no-argument function type and returns
                        // a0_2.a as its result.
                        navigateNext();
                        return a0_2.a;
                    }
                }

                // provider is forwarded first, and the label is the upper-cased string; the
                // remaining arguments are false, zeros and null, with 60 as the last flag.
                ButtonComposeKt.ActionButton(
                        provider,
                        upperCase,
                        false,
                        0L,
                        0L,
                        null,
                        new NavigateNextLambda(),
                        composer2,
                        (changedFlags >> 3) & 14,
                        60);
                composer2.I();
                composer2.I();
                composer2.K();
                composer2.I();
                composer2.I();
                if (c0.m_2.O()) {
                    c0.m_2.Y();
                }
            }

            @Override
            public Object m0(Object obj, Object obj2) {
                // Casts the two arguments to c0.k_2 and Number; any other types would throw
                // ClassCastException before content runs.
                content((c0.k_2) obj, ((Number) obj2).intValue());
                return a0_2.a;
            }
        }

        // navController and resourceProvider are forwarded unchanged, along with the title string,
        // true, scrollState and the content wrapped by j0.c_2.b under key -1140539688.
        MainLayoutComposeKt.MainLayoutCompose(
                navController,
                resourceProvider,
                m1.e_2.b(R.string.onboarding_title, restartedComposer, 0),
                true,
                scrollState,
                null,
                false,
                null,
                j0.c_2.b(restartedComposer, -1140539688, true, new ContentLambda()),
                restartedComposer,
                (changed & 112) | 0x6000c08,
                224
        );
        if (c0.m_2.O()) {
            c0.m_2.Y();
        }
        // When w() returns null, no RestartLambda is created or registered.
        o1_2 scopeUpdate = restartedComposer.w();
        if (scopeUpdate != null) {
            // Re-invokes this composable when its scope is recomposed
            final class RestartLambda extends wc.p_2 implements vc.p_2 {
                RestartLambda() {
                    super(2);
                }

                public final void update(c0.k_2 composer2, int flags) {
                    // changed | 1 sets the lowest bit on each re-run, so changed 16 becomes 17,
                    // while the three captured arguments are reused as they are.
                    OnBoardingComposeKt.OnBoardingScreen(navController, resourceProvider, continueWith, composer2, changed | 1);
                }

                @Override
                public Object m0(Object obj, Object obj2) {
                    update((c0.k_2) obj, ((Number) obj2).intValue());
                    return a0_2.a;
                }
            }
            scopeUpdate.a(new RestartLambda());
        }
    }
}
