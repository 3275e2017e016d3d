/*
 * Describes the entries of the built-in picture library, finds a picture's drawable by its id, and
 * draws one entry as a clickable card with the picture above its name. getImageRes searches
 * FairytaleLibrary in order and takes the first entry whose id matches, so if two entries share an
 * id, the earlier one wins. The card's picture fills its width and is kept square with Fit
 * scaling, so a non-square drawable is fitted inside the square without cropping.
 */
package com.pelvevio.kuvataru.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.pelvevio.kuvataru.R

/**
 * One picture of the built-in library; steps store only its id.
 */
data class FairytaleImage(
    val id: String,
    @param:DrawableRes val drawable: Int,
    @param:StringRes val name: Int,
    @param:StringRes val category: Int
)

object FairytaleImageProvider {
    /**
     * Unknown ids, such as those of pictures no longer in the library, get the generic picture.
     */
    @DrawableRes
    fun getImageRes(imageId: String): Int =
        FairytaleLibrary.firstOrNull { it.id == imageId }?.drawable ?: R.drawable.ic_placeholder_fairytale
}

/**
 * onClick takes no argument; the caller's lambda already knows which image this card shows.
 */
@Composable
fun FairytaleImageItem(
    image: FairytaleImage,
    onClick: () -> Unit
) {
    // The whole card, not only the picture, receives the tap.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = MaterialTheme.shapes.large
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The name below says what the picture is, so the image itself is not announced.
            Image(
                painter = painterResource(id = image.drawable),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                contentScale = ContentScale.Fit
            )
            Text(
                text = stringResource(image.name),
                modifier = Modifier.padding(top = 4.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

@Composable
fun CustomImageButtonLabel() {
    // Only the label; the button around it is supplied by the caller.
    Text(stringResource(R.string.custom_image))
}
