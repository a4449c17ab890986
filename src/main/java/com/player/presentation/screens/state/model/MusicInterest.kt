/*
 * One selectable music interest with a name, a drawable image and a changeable selection flag.
 */
package com.player.presentation.screens.state.model

import androidx.annotation.DrawableRes

data class MusicInterest(
    val interestName:String,
    var isSelected:Boolean,
    @DrawableRes val image: Int
)
