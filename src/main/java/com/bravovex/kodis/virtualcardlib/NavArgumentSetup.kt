package com.bravovex.kodis.virtualcardlib

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

// Applies the argument's type and, when one is given, its default value.
private class NavArgumentSetup(private val argument: Triple<String, NavType<out Any?>, Any?>) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.apply {
            type = argument.second
            // A null third element leaves defaultValue unset. This means a null default can't be
            // declared this way.
            if (argument.third != null)
                defaultValue = argument.third
        }
    }
}
