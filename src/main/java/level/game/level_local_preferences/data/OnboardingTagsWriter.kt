/*
 * Serializes OnboardingTags to JSON with the default Json instance and writes the bytes to a
 * stream.
 */
package level.game.level_local_preferences.data

import java.io.OutputStream

import kotlinx.serialization.json.Json

import level.game.level_core.domain.OnboardingTags

/**
 * Bytes are UTF-8, and the stream is neither flushed nor closed here.
 */
suspend fun writeOnboardingTags(
    stream: OutputStream,
    tags: OnboardingTags,
) = stream.write(
    Json
        .encodeToString(
            OnboardingTags.serializer(),
            tags,
        ).toByteArray(),
)
