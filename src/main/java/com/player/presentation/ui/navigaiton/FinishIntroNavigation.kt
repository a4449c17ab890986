package com.player.presentation.ui.navigaiton

import androidx.navigation.NavHostController
import com.player.presentation.screens.state.AppVM

fun finishIntroNavigation(viewModel: AppVM, navController: NavHostController) {
    // Mettre à jour le ViewModel
    viewModel.setFirstVisitDone()
    
    // Naviguer vers home
    navController.navigate("home") {
        // Inclusive also pops "splash" itself, so Back from home cannot return to it.
        popUpTo("splash") {
            inclusive = true
        }
    }
}
