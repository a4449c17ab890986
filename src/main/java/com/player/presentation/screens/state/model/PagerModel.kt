/*
 * Holds one pager page's title, des text and two drawable resource ids, all of them reassignable.
 */
package com.player.presentation.screens.state.model

import androidx.annotation.DrawableRes

data class PagerModel(var title:String,
                      var des:String,
                      @DrawableRes var backImage: Int,
                      @DrawableRes var image:Int,
)
