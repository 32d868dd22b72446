/*
 * Runs a group meditation session by turning UI events into calls on the room-id repository and
 * the Firestore manager, and by mirroring the live room document into state. Creating a room
 * fetches an id with a JWT, stores it in GroupMeditationState, writes the host details and then
 * starts observing the room. Joining adds the user and then observes the room. Within this class,
 * currentRoomDetails is set only by the observeRoomData collector, and both the join check and
 * SendChat read it. Chat text is kept in state from OnChatWritten until SendChat clears it.
 */
package level.game.feature_group_meditation.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

import level.game.feature_group_meditation.data.GroupMeditationFirebaseManager
import level.game.feature_group_meditation.data.GroupMeditationRoomDetails
import level.game.feature_group_meditation.domain.GroupMeditationRepo
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status

@HiltViewModel
class GroupMeditationViewModel @Inject constructor(
    private val groupMeditationRepo: GroupMeditationRepo,
    private val jwtBuilder: JwtBuilder,
    private val userDataRepository: UserDataRepository,
    savedStateHandle: SavedStateHandle,
    private val groupMeditationFirebaseManager: GroupMeditationFirebaseManager,
    private val urlShareHelper: UrlShareHelper
) : ViewModel() {

    /**
     * Holds a default User() until the init coroutine replaces it, so events handled before then
     * read the default user's uuid, name and image.
     */
    val currentUser = MutableStateFlow(User())
    val currentRoomDetails = MutableStateFlow<GroupMeditationRoomDetails?>(null)
    private val _groupMeditationState = MutableStateFlow(GroupMeditationState())
    val groupMeditationState: StateFlow<GroupMeditationState> = _groupMeditationState.asStateFlow()

    init {
        viewModelScope.launch {
            currentUser.update {
                // Only the first emission of getData() is taken, so later changes to the stored
                // user are not reflected here.
                userDataRepository.getData().first()
            }
        }
    }

    fun onEvent(event: GroupMeditationEvents) {
        when (event) {
            is GroupMeditationEvents.GenerateRoomIdAndCreateRoomInFirestore -> {
                viewModelScope.launch {
                    // The JWT is built with an empty claims map and used only to authorise the
                    // room-id request.
                    val jwt = jwtBuilder.createJwt(emptyMap())
                    val resource = groupMeditationRepo.getRoomId(jwtAuth = jwt)
                    when (resource.status) {
                        Status.SUCCESS -> {
                            _groupMeditationState.value =
                                _groupMeditationState.value.copy(roomId = resource.data?.roomId ?: "")
                            // The success callback runs before the host details are saved and
                            // before observation starts.
                            event.onSuccess.invoke()
                            // create a room here in firestore
                            groupMeditationFirebaseManager.saveMeditationAndHostDetails(
                                hostData = currentUser.value,
                                roomId = _groupMeditationState.value.roomId,
                                meditationName = event.meditationName,
                                meditationId = event.meditationId,
                                meditationUrl = event.meditationUrl,
                                meditationPoints = event.meditationXpPoints.toString(),
                            )
                            // Statuses other than SUCCESS fall into the empty else branch, so no
                            // room id is stored and nothing is saved or observed.
                            observeRoomData(roomId = _groupMeditationState.value.roomId)
                        }

                        else -> {
                        }
                    }

                }
            }

            is GroupMeditationEvents.ShareRoomLink -> {
                viewModelScope.launch {
                    // The link is built with an empty title and with the user's uuid as text, and
                    // a null referral code becomes an empty string.
                    urlShareHelper.generateGroupMeditationLink(
                        context = event.context,
                        title = "",
                        roomId = event.roomId,
                        userId = currentUser.value.uuid.toString(),
                        referralCode = currentUser.value.referal_code ?: ""
                    )

                }
            }

            is GroupMeditationEvents.AddUserToRoom -> {
                viewModelScope.launch {
                    // Adding is skipped when a loaded room already lists the current user; while
                    // details are null the add goes ahead.
                    if (currentRoomDetails.value?.room_users?.any { it.user_id == currentUser.value.uuid.toString() } == true) {
                        return@launch
                    }

                    // The user counts as host only when their uuid equals the event's hostId.
                    groupMeditationFirebaseManager.addUserToARoom(
                        userId = currentUser.value.uuid.toString(),
                        userImageUrl = currentUser.value.image_url ?: "",
                        userName = currentUser.value.name ?: "",
                        roomId = event.roomId,
                        isHost = currentUser.value.uuid == event.hostId
                    )
                    // Each call to observeRoomData launches a separate collecting coroutine.
                    // Nothing here cancels earlier ones, so they all run until viewModelScope
                    // ends.
                    observeRoomData(roomId = event.roomId)
                }
            }

            is GroupMeditationEvents.OnChatWritten -> {
                _groupMeditationState.update { it ->
                    return@update it.copy(writtenText = event.writtenText)
                }
            }

            is GroupMeditationEvents.SendChat -> {
                viewModelScope.launch {
                    // Chat is sent only once a room snapshot has arrived. Otherwise the text is
                    // dropped, because the clear below still runs.
                    if (currentRoomDetails.value != null) {
                        groupMeditationFirebaseManager.sendChat(
                            chatText = _groupMeditationState.value.writtenText,
                            userName = currentUser.value.name ?: "",
                            roomId = event.roomId,
                            userId = currentUser.value.uuid.toString(),
                            userImageUrl = currentUser.value.image_url ?: ""

                        )
                    }

                    // Clears the draft after the send attempt, so the chat field empties whether
                    // or not anything was sent.
                    _groupMeditationState.update { it ->
                        return@update it.copy(writtenText = "")
                    }
                }

            }

            is GroupMeditationEvents.StartMeditation -> {
                viewModelScope.launch {
                    groupMeditationFirebaseManager.updateRoomStatusToStarted(roomId = event.roomId)
                }
            }

            is GroupMeditationEvents.RemoveUserFromTheRoom -> {
                viewModelScope.launch {
                    // The user id is passed positionally as the second argument and is taken from
                    // the current user, not from the event.
                    groupMeditationFirebaseManager.removeUserFromRoom(
                        roomId = event.roomId,
                        currentUser.value.uuid.toString()
                    )
                }
            }
        }
    }

    fun observeRoomData(roomId: String) {
        viewModelScope.launch {
            groupMeditationFirebaseManager.observeRoomDataFromFirestore(roomId)
                .collect {
                    // Each emitted snapshot replaces the previous room details wholesale, and the
                    // lambda ignores the old value.
                    currentRoomDetails.update { room ->
                        return@update it
                    }
                    // Both flags are nullable, so a null in either counts as false.
                    // hasMeditationStarted is only ever set to true here and is never reset when
                    // the room stops or becomes inactive.
                    if (it.has_meditation_started == true && it.room_active == true) {
                        _groupMeditationState.update {
                            return@update it.copy(
                                hasMeditationStarted = true
                            )
                        }
                    }
                }
        }
    }
}
