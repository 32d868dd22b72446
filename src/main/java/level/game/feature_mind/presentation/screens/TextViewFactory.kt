/*
 * A factory function that returns a new plain TextView for the given Context on every call.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context
import android.widget.TextView

internal object TextViewFactory : (Context) -> TextView {

    override fun invoke(context: Context): TextView {

        return TextView(context)

    }

}
