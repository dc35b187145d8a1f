/*
 * Shows an array of SelectData options as radio buttons inside MainLayoutSecondaryCompose, with a
 * label, a back text, and back and confirm callbacks. The selected value lives in a remembered
 * state seeded once from initialValue. Tapping an option goes through SelectOptionAction, which
 * updates that state and calls onSelectChange. Confirm reads the state when it runs and passes the
 * value to onSelected. When w() returns a scope, a Restart object that reruns this function with
 * the same arguments is handed to it.
 */
package app.ticket.ui;

import androidx.compose.ui.platform.c2_2;
import androidx.compose.ui.platform.p0_2;

import ab.CardUiState;

import c0.m2_2;
import c0.o1_2;
import c0.q1_2;
import c0.v0_2;
import c0.z1_2;

import h1.k0_2;

import jc.a0_2;

import s.i0_2;
import s.l0_2;
import s.m0_2;

public final class SelectComposeKt  {
  public static final void SelectCompose(final CardUiState resourceProvider, final SelectData[] values, final Object initialValue, final String label, final vc.l_2 onSelectChange, final vc.a_2 onBackButtonClick, final vc.l_2 onSelected, c0.k_2 parentComposer, final int $changed) {
    wc.o_2.g(resourceProvider, "resourceProvider");
    wc.o_2.g(values, "values");
    wc.o_2.g(label, "label");
    wc.o_2.g(onSelectChange, "onSelectChange");
    wc.o_2.g(onBackButtonClick, "onBackButtonClick");
    wc.o_2.g(onSelected, "onSelected");
    c0.k_2 $composer = parentComposer.p(427030648);
    if (c0.m_2.O()) {
      c0.m_2.Z(427030648, $changed, -1, "com.bravovex.kodis.virtualcardlib.compose.SelectCompose (SelectCompose.kt:19)");
    }

    // Remembered state of the currently selected value
    $composer.e(-492369756);
    Object remembered = $composer.f();
    c0.k_2.a_2 composerCompanion = c0.k_2.a;
    if (remembered == composerCompanion.a()) {
      remembered = z1_2.g(initialValue, null, 2, null);
      $composer.E(remembered);
    }

    $composer.I();
    // selected is shared by Confirm and by every SelectOptionAction, so a tap and a confirm work
    // on the same value.
    final v0_2 selected = (v0_2) remembered;
    String backText = m1.e_2.b(va.StringResources.selectBackText, $composer, 0);
    $composer.e(511388516);
    // The non-short-circuit | makes both M checks run on every pass. Confirm is rebuilt when
    // either check is true or when f() still returns the sentinel.
    boolean inputsChanged = $composer.M(onSelected) | $composer.M(selected);
    Object invoke = $composer.f();
    if (inputsChanged || invoke == composerCompanion.a()) {
      final class Confirm extends wc.p_2 implements vc.a_2 {
        public final void confirm() {
          // The value is read when confirm runs, not when Confirm is built, so onSelected receives
          // the most recent tap.
          onSelected.L(selected.getValue());
        }

        @Override
        public Object z() {
          confirm();
          return a0_2.a;
        }

        Confirm() {
          super(0);
        }
      }
      invoke = new Confirm();
      $composer.E(invoke);
    }

    $composer.I();

    vc.a_2 onConfirm = (vc.a_2) invoke;
    final class Content extends wc.p_2 implements vc.p_2 {
      public final void content(c0.k_2 composer, int changed) {
        if ((changed & 11) == 2 && composer.s()) {
          composer.y();
        } else {
          if (c0.m_2.O()) {
            c0.m_2.Z(156103845, changed, -1, "com.bravovex.kodis.virtualcardlib.compose.SelectCompose.<anonymous> (SelectCompose.kt:41)");
          }

          o0.h_2 modifier = s.b0_2.i(o0.h_2.s_3, d2.h_2.m(15));

          // Column holding one row per option
          composer.e(-483455358);
          k0_2 columnPolicy = s.o_2.a(s.c_2.a.c(), o0.b_2.a.g(), composer, 0);
          composer.e(-1323940314);
          d2.e_2 density = composer.O(p0_2.e());
          d2.r_2 layoutDirection = composer.O(p0_2.j());
          c2_2 viewConfiguration = composer.O(p0_2.n());
          j1.f_2.a_2 node = j1.f_2.n;
          vc.a_2<j1.f_2> factory = node.a();
          vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> materializer = h1.y_2.a(modifier);
          if (!(composer.u() instanceof c0.f_2)) {
            c0.i_2.c();
          }

          composer.r();
          if (composer.m()) {
            composer.P(factory);
          } else {
            composer.D();
          }

          composer.t();
          c0.k_2 updater = m2_2.a(composer);
          m2_2.b(updater, columnPolicy, node.d());
          m2_2.b(updater, density, node.b());
          m2_2.b(updater, layoutDirection, node.c());
          m2_2.b(updater, viewConfiguration, node.f());
          composer.h();

          materializer.I(q1_2.a(q1_2.b(composer)), composer, 0);
          composer.e(2058660585);
          composer.e(-1163856341);
          s.q_2 columnScope = s.q_2.a;

          // One row is emitted per entry of values, in array order; an empty array leaves the
          // column with no rows.
          for (SelectData option : values) {
            // Every option row gets the same chain, with a fixed 40 and side values of 23 and 20,
            // so all rows line up regardless of option.
            o0.h_2 optionModifier = s.b0_2.m(m0_2.o(m0_2.n(o0.h_2.s_3, 0.0F, 1, null), d2.h_2.m(40)),
              d2.h_2.m(23), 0.0F,
              d2.h_2.m(20), 0.0F, 10, null);
            o0.b_2.c_2 verticalAlignment = o0.b_2.a.e();
            composer.e(693286680);
            k0_2 rowPolicy = i0_2.a(s.c_2.a.b(), verticalAlignment, composer, 48);
            composer.e(-1323940314);
            d2.e_2 density2 = composer.O(p0_2.e());
            d2.r_2 layoutDirection2 = composer.O(p0_2.j());
            c2_2 viewConfiguration2 = composer.O(p0_2.n());
            j1.f_2.a_2 node2 = j1.f_2.n;
            vc.a_2<j1.f_2> factory2 = node2.a();
            vc.q_2<q1_2<j1.f_2>, c0.k_2, Integer, a0_2> materializer2 = h1.y_2.a(optionModifier);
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
            m2_2.b(updater2, rowPolicy, node2.d());
            m2_2.b(updater2, density2, node2.b());
            m2_2.b(updater2, layoutDirection2, node2.c());
            m2_2.b(updater2, viewConfiguration2, node2.f());
            composer.h();

            materializer2.I(q1_2.a(q1_2.b(composer)), composer, 0);
            composer.e(2058660585);
            composer.e(-678309503);
            l0_2 rowScope = l0_2.a;

            // A fresh action is built for each option on every pass, binding that option to the
            // shared selected state and to onSelectChange.
            SelectOptionAction action = new SelectOptionAction(selected, option, onSelectChange);
            // $changed & 14 forwards only bits 1 to 3 of the caller's bits: $changed 6 gives 6,
            // and $changed 16 gives 0.
            UtilsComposeKt.RadioButton(resourceProvider, wc.o_2.b(option.getValue(), selected.getValue()), option.getName(), action, composer, $changed & 14);

            // These five calls close the row in reverse of its opening sequence before the loop
            // moves to the next option.
            composer.I();
            composer.I();
            composer.K();
            composer.I();
            composer.I();
          }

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
    // 156103845 is the same number that Content passes to Z when O() is true.
    j0.a_2 contentLambda = j0.c_2.b($composer, 156103845, true, new Content());
    // Shifting by 6 lets the masks 112 and 7168 pick higher bits of the caller's bits. For
    // $changed 7168, $changed5 is 112, so 112 & 112 = 112, 112 & 7168 = 0 and 7168 & 14 = 0, and
    // the final value is 196608 | 112 = 196720.
    int $changed5 = $changed >> 6;
    MainLayoutComposeKt.MainLayoutSecondaryCompose(resourceProvider, label, backText, onBackButtonClick, onConfirm, (vc.p_2) contentLambda, $composer, 196608 | $changed & 14 | $changed5 & 112 | $changed5 & 7168);

    if (c0.m_2.O()) {
      c0.m_2.Y();
    }

    o1_2 scope = $composer.w();
    if (scope != null) {
      final class Restart extends wc.p_2 implements vc.p_2 {
        Restart() {
          super(2);
        }

        public final void content(c0.k_2 composer, int changed) {
          // $changed | 1 sets the lowest bit for the rerun, and all seven arguments are passed
          // back unchanged.
          SelectComposeKt.SelectCompose(resourceProvider, values, initialValue, label, onSelectChange, onBackButtonClick, onSelected, composer, $changed | 1);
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
