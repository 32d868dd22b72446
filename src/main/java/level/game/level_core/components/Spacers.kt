/*
 * Fixed-size blank spacers for Compose layouts. Each function emits one Spacer whose height or
 * width in dp is the number in its name, so callers can space rows and columns without building
 * modifiers themselves.
 */
package level.game.level_core.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The height spacers set only a height, so inside a Row they take no width. The width spacers
 * likewise set no height.
 */
@Composable fun SpacerHeight5() = Spacer(Modifier.height(5.dp))
@Composable fun SpacerHeight10() = Spacer(Modifier.height(10.dp))
@Composable fun SpacerHeight15() = Spacer(Modifier.height(15.dp))
@Composable fun SpacerHeight20() = Spacer(Modifier.height(20.dp))
@Composable fun SpacerHeight30() = Spacer(Modifier.height(30.dp))
@Composable fun SpacerHeight40() = Spacer(Modifier.height(40.dp))
@Composable fun SpacerHeight50() = Spacer(Modifier.height(50.dp))
@Composable fun SpacerHeight60() = Spacer(Modifier.height(60.dp))
@Composable fun SpacerWidth5() = Spacer(Modifier.width(5.dp))
@Composable fun SpacerWidth10() = Spacer(Modifier.width(10.dp))
@Composable fun SpacerWidth15() = Spacer(Modifier.width(15.dp))
@Composable fun SpacerWidth20() = Spacer(Modifier.width(20.dp))
