/*
 * Builds the second onboarding screen: a header, three icon-and-text info rows and a continue
 * button, placed inside MainLayoutCompose with a title and a scroll state. The outer function
 * creates the scroll state and gives MainLayoutCompose a Content lambda that draws the body.
 * Content uses continueWith, navController and resourceProvider captured from the enclosing call.
 * The button's click is an OnBoardingContinueAction, which picks a destination by comparing
 * continueWith with known routes. When w() yields a scope, a Restart object is handed to it, and
 * that object calls this function again with the same arguments.
 */
package app.ticket.ui;

import androidx.compose.ui.platform.c2_2;
import androidx.compose.ui.platform.p0_2;

import ab.CardUiState;

import c0.m2_2;
import c0.o1_2;
import c0.q1_2;

import h1.k0_2;

import java.util.Locale;

import jc.a0_2;

import p.q0_2;
import p.r0_2;
import p.w_2;

import p1.h0_2;

import s.i0_2;
import s.l0_2;
import s.m0_2;

import y.v1_2;

public final class OnBoardingSecondComposeKt  {
  public static final void OnBoardingSecondCompose(final e3.l_2 navController, final CardUiState resourceProvider, final String continueWith, c0.k_2 parentComposer, final int $changed) {
    wc.o_2.g(navController, "navController");
    wc.o_2.g(resourceProvider, "resourceProvider");
    wc.o_2.g(continueWith, "continueWith");
    // 335936028 is passed both to p() and, when O() is true, as the first argument to Z; the trace
    // string given to Z names the source function.
    c0.k_2 $composer = parentComposer.p(335936028);
    // Z here and Y at the end of the function run only under the same O() check, so they are
    // either both called or both skipped.
    if (c0.m_2.O()) {
      c0.m_2.Z(335936028, $changed, -1, "com.bravovex.kodis.virtualcardlib.compose.OnBoardingSecondCompose (OnBoardingSecondCompose.kt:24)");
    }

    // The scroll state is created in the outer function rather than inside Content, and it is
    // passed to MainLayoutCompose together with the body.
    r0_2 scrollState = q0_2.c(0, $composer, 0, 1);
    // Content draws the screen body each time m0 invokes it with a composer and changed bits.
    final class Content extends wc.p_2 implements vc.p_2 {
      public final void content(c0.k_2 composer, int changed) {
        // The body is skipped, with only y() called, when changed & 11 equals 2 and s() is true.
        // For example, changed 2 gives 2 & 11 = 2 and may skip, while changed 3 gives 3 and always
        // draws.
        if ((changed & 11) == 2 && composer.s()) {
          composer.y();
        } else {
          if (c0.m_2.O()) {
            c0.m_2.Z(-1353724928, changed, -1, "com.bravovex.kodis.virtualcardlib.compose.OnBoardingSecondCompose.<anonymous> (OnBoardingSecondCompose.kt:41)");
          }
          o0.h_2.a_2 companion = o0.h_2.s_3;
          // The same 20 is used for the start and end values, so the column is inset equally on
          // both sides, while the top and bottom values stay 0.
          float horizontalPadding = 20;
          o0.h_2 modifier = s.b0_2.m(companion, d2.h_2.m(horizontalPadding), 0.0F, d2.h_2.m(horizontalPadding), 0.0F, 10, null);

          // Column holding the whole screen content
          composer.e(-483455358);
          s.c_2 arrangement = s.c_2.a;
          s.c_2.k_2 verticalArrangement = arrangement.c();
          o0.b_2.a_2 alignment = o0.b_2.a;
          k0_2 columnPolicy = s.o_2.a(verticalArrangement, alignment.g(), composer, 0);
          composer.e(-1323940314);
          d2.e_2 density1 = composer.O(p0_2.e());
          d2.r_2 layoutDirection1 = composer.O(p0_2.j());
          c2_2 viewConfiguration1 = composer.O(p0_2.n());
          j1.f_2.a_2 node = j1.f_2.n;
          vc.a_2<j1.f_2> factory1 = node.a();
          vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> materializer1 = h1.y_2.a(modifier);
          // This check, the m() branch and the four updater writes below are repeated unchanged
          // for the column, the header box and each of the three rows.
          if (!(composer.u() instanceof c0.f_2)) {
            c0.i_2.c();
          }

          composer.r();
          // factory1 is passed to P() only when m() is true; otherwise D() runs and the factory
          // goes unused.
          if (composer.m()) {
            composer.P(factory1);
          } else {
            composer.D();
          }

          composer.t();
          // The four m2_2.b calls write the measure policy, density, layout direction and view
          // configuration read above, each paired with a node accessor (d, b, c, f). Every node
          // block on this screen uses the same pairing in the same order.
          c0.k_2 updater1 = m2_2.a(composer);
          m2_2.b(updater1, columnPolicy, node.d());
          m2_2.b(updater1, density1, node.b());
          m2_2.b(updater1, layoutDirection1, node.c());
          m2_2.b(updater1, viewConfiguration1, node.f());
          composer.h();
          // materializer1 was built from the padded modifier, so only the column carries the
          // horizontal inset; the inner box and rows are built from the bare companion.
          materializer1.I(q1_2.a(q1_2.b(composer)), composer, 0);
          composer.e(2058660585);
          composer.e(-1163856341);
          s.q_2 columnScope = s.q_2.a;
          // 50 is the fixed size before the header. Later sizes are 19 before each info row, 17
          // between icon and text, and 30 before the button, each converted through d2.h_2.m.
          s.p0_2.a(m0_2.r(companion, d2.h_2.m(50)), composer, 6);

          // Centered box with the header text
          o0.b_2 centerAlignment = alignment.c();
          composer.e(733328855);
          k0_2 boxMeasurePolicy = s.i_2.h(centerAlignment, false, composer, 6);
          composer.e(-1323940314);
          d2.e_2 density2 = composer.O(p0_2.e());
          d2.r_2 layoutDirection2 = composer.O(p0_2.j());
          c2_2 viewConfiguration2 = composer.O(p0_2.n());
          vc.a_2<j1.f_2> factory2 = node.a();
          vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> materializer2 = h1.y_2.a(companion);
          if (!(composer.u() instanceof c0.f_2)) {
            c0.i_2.c();
          }

          composer.r();
          if (composer.m()) {
            composer.P(factory2);
          } else {
            composer.D();
          }

          composer.t();
          c0.k_2 updater2 = m2_2.a(composer);
          m2_2.b(updater2, boxMeasurePolicy, node.d());
          m2_2.b(updater2, density2, node.b());
          m2_2.b(updater2, layoutDirection2, node.c());
          m2_2.b(updater2, viewConfiguration2, node.f());
          composer.h();
          materializer2.I(q1_2.a(q1_2.b(composer)), composer, 0);
          composer.e(2058660585);
          composer.e(-2137368960);
          s.k_2 boxScope = s.k_2.a;
          // The header text comes from the onBoardingSecondHeader resource and is styled with e()
          // of the theme's c() result. It also gets the fixed alignment held in textAlign.
          String shortAgreementHeader = m1.e_2.b(va.StringResources.onBoardingSecondHeader, composer, 0);
          y.m0_2 materialTheme = y.m0_2.a;
          h0_2 headerStyle = materialTheme.c(composer, 8).e();
          int textAlign = a2.i_2.b.a();
          v1_2.b(shortAgreementHeader, m0_2.n(companion, 0.0F, 1, null), 0L, 0L, null, null, null, 0L, null, a2.i_2.g(textAlign), 0L, 0,
            false, 0, null, headerStyle, composer, 48, 0, 32252);
          // These five calls mirror the box's opening sequence (e, e, r, e, e) in reverse. The
          // same five-call tail closes the column and each row, so adding or removing a node means
          // keeping its opening and closing sequences matched.
          composer.I();
          composer.I();
          composer.K();
          composer.I();
          composer.I();

          // First info row: icon and text
          float rowSpacing = 19;
          s.p0_2.a(m0_2.r(companion, d2.h_2.m(rowSpacing)), composer, 6);
          composer.e(693286680);
          k0_2 strProContentDescription = i0_2.a(arrangement.b(), alignment.h(), composer, 0);
          composer.e(-1323940314);
          d2.e_2 density3 = composer.O(p0_2.e());
          d2.r_2 layoutDirection3 = composer.O(p0_2.j());
          c2_2 viewConfiguration3 = composer.O(p0_2.n());
          vc.a_2<j1.f_2> factory3 = node.a();
          vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> materializer3 = h1.y_2.a(companion);
          if (!(composer.u() instanceof c0.f_2)) {
            c0.i_2.c();
          }

          composer.r();
          if (composer.m()) {
            composer.P(factory3);
          } else {
            composer.D();
          }

          composer.t();
          c0.k_2 updater3 = m2_2.a(composer);
          m2_2.b(updater3, strProContentDescription, node.d());
          m2_2.b(updater3, density3, node.b());
          m2_2.b(updater3, layoutDirection3, node.c());
          m2_2.b(updater3, viewConfiguration3, node.f());
          composer.h();
          materializer3.I(q1_2.a(q1_2.b(composer)), composer, 0);
          composer.e(2058660585);
          composer.e(-678309503);
          l0_2 rowScope = l0_2.a;
          // All three rows reuse this one drawable. Only the description tag (InfoText1,
          // InfoText2, InfoText3) and the text resource differ between them.
          int infoIcon = va.DrawableResources.infoIcon;
          w_2.a(m1.c_2.d(infoIcon, composer, 0), "InfoText1", s.b0_2.m(companion, 0.0F, d2.h_2.m(3), 0.0F, 0.0F, 13, null),
            null, null, 0.0F, null, composer, 440, 120);
          s.p0_2.a(m0_2.r(companion, d2.h_2.m(17)), composer, 6);
          String underWritten1 = m1.e_2.b(va.StringResources.onBoardingInfoText1, composer, 0);
          h0_2 infoStyle1 = materialTheme.c(composer, 8).a();
          v1_2.b(underWritten1, m0_2.n(companion, 0.0F, 1, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
            null, infoStyle1, composer, 48, 0, 32764);
          composer.I();
          composer.I();
          composer.K();
          composer.I();
          composer.I();

          // Second info row
          s.p0_2.a(m0_2.r(companion, d2.h_2.m(rowSpacing)), composer, 6);
          composer.e(693286680);
          k0_2 strProContentDescription1 = i0_2.a(arrangement.b(), alignment.h(), composer, 0);
          composer.e(-1323940314);
          d2.e_2 density4 = composer.O(p0_2.e());
          d2.r_2 layoutDirection4 = composer.O(p0_2.j());
          c2_2 viewConfiguration4 = composer.O(p0_2.n());
          vc.a_2<j1.f_2> factory4 = node.a();
          vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> materializer4 = h1.y_2.a(companion);
          if (!(composer.u() instanceof c0.f_2)) {
            c0.i_2.c();
          }

          composer.r();
          if (composer.m()) {
            composer.P(factory4);
          } else {
            composer.D();
          }

          composer.t();
          c0.k_2 updater4 = m2_2.a(composer);
          m2_2.b(updater4, strProContentDescription1, node.d());
          m2_2.b(updater4, density4, node.b());
          m2_2.b(updater4, layoutDirection4, node.c());
          m2_2.b(updater4, viewConfiguration4, node.f());
          composer.h();
          materializer4.I(q1_2.a(q1_2.b(composer)), composer, 0);
          composer.e(2058660585);
          composer.e(-678309503);
          w_2.a(m1.c_2.d(infoIcon, composer, 0), "InfoText2", s.b0_2.m(companion, 0.0F, d2.h_2.m(3), 0.0F, 0.0F, 13, null),
            null, null, 0.0F, null, composer, 440, 120);
          s.p0_2.a(m0_2.r(companion, d2.h_2.m(17)), composer, 6);
          String vatNumberAsked = m1.e_2.b(va.StringResources.onBoardingInfoText2, composer, 0);
          h0_2 infoStyle2 = materialTheme.c(composer, 8).a();
          v1_2.b(vatNumberAsked, m0_2.n(companion, 0.0F, 1, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
            null, infoStyle2, composer, 48, 0, 32764);
          composer.I();
          composer.I();
          composer.K();
          composer.I();
          composer.I();

          // Third info row
          s.p0_2.a(m0_2.r(companion, d2.h_2.m(rowSpacing)), composer, 6);
          composer.e(693286680);
          k0_2 strProContentDescription2 = i0_2.a(arrangement.b(), alignment.h(), composer, 0);
          composer.e(-1323940314);
          d2.e_2 density5 = composer.O(p0_2.e());
          d2.r_2 layoutDirection5 = composer.O(p0_2.j());
          c2_2 viewConfiguration5 = composer.O(p0_2.n());
          vc.a_2<j1.f_2> factory5 = node.a();
          vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> materializer5 = h1.y_2.a(companion);
          if (!(composer.u() instanceof c0.f_2)) {
            c0.i_2.c();
          }

          composer.r();
          if (composer.m()) {
            composer.P(factory5);
          } else {
            composer.D();
          }

          composer.t();
          c0.k_2 updater5 = m2_2.a(composer);
          m2_2.b(updater5, strProContentDescription2, node.d());
          m2_2.b(updater5, density5, node.b());
          m2_2.b(updater5, layoutDirection5, node.c());
          m2_2.b(updater5, viewConfiguration5, node.f());
          composer.h();
          materializer5.I(q1_2.a(q1_2.b(composer)), composer, 0);
          composer.e(2058660585);
          composer.e(-678309503);
          w_2.a(m1.c_2.d(infoIcon, composer, 0), "InfoText3", s.b0_2.m(companion, 0.0F, d2.h_2.m(3), 0.0F, 0.0F, 13, null),
            null, null, 0.0F, null, composer, 440, 120);
          s.p0_2.a(m0_2.r(companion, d2.h_2.m(17)), composer, 6);
          String infoText3 = m1.e_2.b(va.StringResources.onBoardingInfoText3, composer, 0);
          h0_2 infoStyle3 = materialTheme.c(composer, 8).a();
          v1_2.b(infoText3, m0_2.n(companion, 0.0F, 1, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
            null, infoStyle3, composer, 48, 0, 32764);
          composer.I();
          composer.I();
          composer.K();
          composer.I();
          composer.I();

          s.p0_2.a(m0_2.r(companion, d2.h_2.m(30)), composer, 6);
          // Locale.ROOT applies locale-neutral casing rules, so the device language, such as
          // Turkish with its dotted and dotless i, does not change which letters come out.
          String upperCase = m1.e_2.b(va.StringResources.continueButtonText, composer, 0).toUpperCase(Locale.ROOT);
          wc.o_2.f(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
          // A new OnBoardingContinueAction is built on every pass, capturing the current
          // continueWith and navController. $changed >> 3 & 14 moves the caller's bits down; for
          // example, $changed 48 gives 48 >> 3 = 6, and 6 & 14 = 6.
          ButtonComposeKt.ButtonCompose(resourceProvider, upperCase, false, 0L, 0L, null,
            new OnBoardingContinueAction(continueWith, navController), composer,
            $changed >> 3 & 14, 60);
          // This tail closes the column opened at the top of Content, after the button has been
          // added as its last child.
          composer.I();
          composer.I();
          composer.K();
          composer.I();
          composer.I();
          if (c0.m_2.O()) {
            c0.m_2.Y();
          }
        }
      }

      @Override
      public Object m0(Object composer, Object changed) {
        content((c0.k_2) composer, ((Number) changed).intValue());
        return a0_2.a;
      }

      Content() {
        super(2);
      }
    }
    // Content is wrapped by j0.c_2.b under -1353724928, the same number that Content passes to Z.
    // $changed & 0x70 keeps bits 4 to 6 of the caller's bits and ORs them into 0x6000c08; for
    // example, $changed 0x30 gives 0x6000c38.
    MainLayoutComposeKt.MainLayoutCompose(navController, resourceProvider,
      m1.e_2.b(va.StringResources.onBoardingSecondTitle, $composer, 0),
      true,
      scrollState,
      null,
      false,
      null, j0.c_2.b($composer, -1353724928, true, new Content()),
      $composer, $changed & 0x70 | 0x6000c08, 224);
    if (c0.m_2.O()) {
      c0.m_2.Y();
    }

    // w() may return null, and in that case no Restart is registered.
    o1_2 scope = $composer.w();
    if (scope != null) {
      final class Restart extends wc.p_2 implements vc.p_2 {
        Restart() {
          super(2);
        }

        public final void content(c0.k_2 composer, int changed) {
          // $changed | 1 sets the lowest bit for the rerun, so 48 becomes 49, for example. The
          // other bits and all three arguments are passed through unchanged.
          OnBoardingSecondComposeKt.OnBoardingSecondCompose(navController, resourceProvider, continueWith, composer, $changed | 1);
        }

        @Override
        public Object m0(Object composer, Object changed) {
          this.content((c0.k_2) composer, ((Number) changed).intValue());
          return a0_2.a;
        }
      }
      scope.a(new Restart());
    }
  }
}
