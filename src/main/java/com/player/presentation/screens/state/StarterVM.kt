/*
 * Hilt-injectable view model with an empty constructor and no members.
 */
package com.player.presentation.screens.state

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class StarterVM @Inject constructor(
) : ViewModel() {





}
