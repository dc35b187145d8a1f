/*
 * Handles the onboarding continue click by comparing the stored continueWith string with two known
 * routes and moving the held NavController to the matching one. invoke() runs that check and
 * returns Unit.
 */
package app.ticket.ui;

import com.bravovex.kodis.virtualcardlib.VirtualCardActivity;

import kotlin.Unit;

final class OnBoardingContinueAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  final String continueWith;
  final androidx.navigation.NavController navController;

  public final void onContinueClick() {
    String it = continueWith;
    VirtualCardActivity.Route2 editUser = VirtualCardActivity.Route2.EditUserRoute.INSTANCE;
    // Only the edit-user and states routes navigate, so any other continueWith value makes the
    // click do nothing. The edit-user path is built with a header argument holding the literal
    // text Null.
    if (kotlin.jvm.internal.Intrinsics.areEqual(it, editUser.getRoute())) {
      navController.navigate(editUser.buildPath(new kotlin.Pair[]{new kotlin.Pair<>("header", "Null")}));
    } else {
      VirtualCardActivity.Route2 states = VirtualCardActivity.Route2.StatesRoute.INSTANCE;
      if (kotlin.jvm.internal.Intrinsics.areEqual(it, states.getRoute())) {
        navController.navigate(states.getRoute());
      }
    }
  }

  @Override
  public Object invoke() {
    this.onContinueClick();
    return Unit.INSTANCE;
  }

  OnBoardingContinueAction(String $continueWith, androidx.navigation.NavController $navController) {
    super(0);
    this.continueWith = $continueWith;
    this.navController = $navController;
  }
}
