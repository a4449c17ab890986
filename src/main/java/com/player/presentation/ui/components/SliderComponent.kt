/*
 * Shows one slide as a column aligned to the top and start: a drawable image cropped into a
 * rounded frame of fixed height and full width, then a gap, a bold title and a lighter
 * description. The caller's modifier goes only on the outer column, so the inner sizes stay fixed
 * whatever padding or width the caller adds.
 */
package com.player.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.annotation.DrawableRes
import com.player.presentation.R

@Composable
fun SliderComponent(
    modifier: Modifier = Modifier,
    @DrawableRes browse: Int,
    title: String,
    description: String,
    )
{
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
     // ContentScale.Crop scales the drawable to cover the whole 250dp-tall, full-width box and
     // cuts off the overflow; the clip comes after the sizing, so the large theme shape rounds the
     // corners of the final frame.
     Image(
         painter = painterResource(browse),
         contentDescription = "",
         modifier = Modifier
             .height(250.dp)
             .fillMaxWidth().clip(MaterialTheme.shapes.large),
         contentScale = ContentScale.Crop
     )
        // Padding on an otherwise empty Spacer adds 16dp on each side, so it takes 32dp of
        // vertical space between the image and the title.
        Spacer(modifier = Modifier.padding(16.dp))
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            maxLines = 2)
        Text(
            text = description,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Normal,
            maxLines = 3
        )


    }
}


@Preview(showSystemUi = false, showBackground = false)
@Composable
private fun PrevLowerThird() {

    SliderComponent(
        modifier = Modifier.padding(16.dp),
        browse = R.drawable.live_thum,
        title = "Lorem Ipsum is simply dummy",
        description = "Lorem Ipsum is simply dummy text of the \nprinting and typesetting industry. Lorem\n Ipsum has been",
        )

}
