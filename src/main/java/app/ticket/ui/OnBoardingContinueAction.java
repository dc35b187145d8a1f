package app.ticket.ui;

import com.bravovex.kodis.virtualcardlib.VirtualCardActivity;

import jc.a0_2;

final class OnBoardingContinueAction extends wc.p_2 implements vc.a_2 {
  final String continueWith;
  final e3.l_2 navController;

  /**
   * Only exact matches of the two route strings navigate, and any other continueWith makes the
   * click do nothing. Edit-user gets header set to the text "Null", not to null.
   */
  public final void onContinueClick() {
    String it = continueWith;
    VirtualCardActivity.Route2 editUser = VirtualCardActivity.Route2.EditUserRoute.instance;
    if (wc.o_2.b(it, editUser.getRoute())) {
      e3.l_2.Q(navController, editUser.buildPath(new jc.o_2[]{new jc.o_2<>("header", "Null")}), null, null, 6, null);
    } else {
      VirtualCardActivity.Route2 states = VirtualCardActivity.Route2.StatesRoute.instance;
      if (wc.o_2.b(it, states.getRoute())) {
        e3.l_2.Q(navController, states.getRoute(), null, null, 6, null);
      }
    }
  }

  @Override
  public Object z() {
    this.onContinueClick();
    return a0_2.a;
  }

  OnBoardingContinueAction(String $continueWith, e3.l_2 $navController) {
    super(0);
    this.continueWith = $continueWith;
    this.navController = $navController;
  }
}
