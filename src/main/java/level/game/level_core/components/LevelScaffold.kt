package level.game.level_core.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R

/**
 * A screen with a top bar (back button, title, actions) over a lazy list: the list starts below the
 * bar (the scaffold's top padding) and topPadding and bottomPadding pad it further; content adds the
 * list's items and gets the scaffold's padding less the top the list already applies; bottomBar is
 * drawn over the list's bottom, given the modifier that places it there.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LevelScaffold(
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    backgroundColor: Color = darkBackground,
    contentColor: Color = Color.White,
    topBarColor: Color = darkBackground,
    lazyListState: LazyListState = rememberLazyListState(),
    topPadding: Dp = 0.dp,
    bottomPadding: Dp = 0.dp,
    isBackVisible: Boolean = true,
    onBack: () -> Unit = {},
    actions: (@Composable RowScope.() -> Unit)? = null,
    bottomBar: (@Composable BoxScope.(Modifier) -> Unit)? = null,
    content: LazyListScope.(PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        containerColor = backgroundColor,
        contentColor = contentColor,
        topBar = {
            TopAppBar(
                title = { title?.invoke() },
                navigationIcon = {
                    if (isBackVisible) {
                        Icon(
                            painterResource(R.drawable.back_btn_toolbar), "navigate_back",
                            Modifier.padding(start = 15.dp, end = 5.dp).size(18.dp).bounceClick(onClick = onBack),
                            tint = contentColor,
                        )
                    }
                },
                actions = { LevelScaffoldTopBarActions(actions) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = topBarColor, titleContentColor = contentColor),
            )
        },
    ) { padding ->
        Box(Modifier.fillMaxSize()) {
            LazyColumn(
                Modifier.fillMaxSize(),
                state = lazyListState,
                contentPadding = PaddingValues(top = padding.calculateTopPadding() + topPadding, bottom = bottomPadding),
                content = LevelScaffoldLazyContent(content, PaddingValues(bottom = padding.calculateBottomPadding())),
            )
            bottomBar?.invoke(this, Modifier.align(Alignment.BottomCenter))
        }
    }
}
