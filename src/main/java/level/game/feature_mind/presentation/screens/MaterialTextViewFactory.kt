/*
 * A factory function that builds a new MaterialTextView for the given Context on each call.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context
import com.google.android.material.textview.MaterialTextView

internal object MaterialTextViewFactory : (Context) -> MaterialTextView {

    override fun invoke(context: Context): MaterialTextView {

        return MaterialTextView(context)

    }

}
