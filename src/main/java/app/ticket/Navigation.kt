package app.ticket

import android.content.Context
import android.content.ContextWrapper
import androidx.navigation.NavController
import com.bravovex.kodis.virtualcardlib.VirtualCardActivity

/** The VirtualCardActivity a composable's context belongs to, or null outside of it. */
fun findActivity(context: Context): VirtualCardActivity? {
    var current: Context? = context
    while (current is ContextWrapper) {
        if (current is VirtualCardActivity) return current
        current = current.baseContext
    }
    return null
}

/** Opens [route] on top of the back stack. */
fun navigateToRoute(navController: NavController, route: String) {
    navController.navigate(route)
}

/** Goes back to the start destination of the graph (the card screen). */
fun navigateToRoot(navController: NavController) {
    navController.popBackStack(navController.graph.startDestinationId, false)
}

/** Opens [route] with the whole back stack cleared beneath it. */
fun navigateAndClear(navController: NavController, route: String) {
    navController.navigate(route) {
        popUpTo(navController.graph.id) { inclusive = true }
    }
}

/** Ends the virtual-card flow: the hosting activity is finished. */
fun NavController.navigateToFinishActivity() {
    findActivity(context)?.finish()
}
