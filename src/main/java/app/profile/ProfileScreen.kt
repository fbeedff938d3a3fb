/*
 * Builds the profile area of the app with Jetpack Compose. The page has a header with a pass
 * count, a card with the user's initial, name, nickname and three counters, and a menu that opens
 * sub-screens. ProfileScreen collects uiState from ProfileViewModel and keeps two pieces of local
 * UI state: the selected sub-screen title and whether the rename dialog is open. While a title is
 * selected, the matching sub-screen is drawn instead of the page. Leaving the coin and ads
 * sub-screens also asks the view model to refresh. The smaller composables only render the values
 * and callbacks passed to them, and the top-level colour values give them a shared palette.
 */
package app.profile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ads.AdsToEarnScreen
import app.profile.ComposeScreens.HowToPlayScreen
import com.valbeno.R
import java.text.NumberFormat
import java.util.Locale

const val DefaultFlags: Int = 0

/**
 * Placeholder page for a menu title that has no dedicated screen. It shows a bar with a back arrow
 * and the title, and an empty body that fills the rest; onClick is the back arrow action.
 */
@Composable
fun EmptySubScreen(
    title: String,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorBackground),
    ) {
        // background comes before windowInsetsPadding, so the bar colour also fills the status-bar
        // area while the icon and title sit below it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorLight)
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = colorAccent)
            }
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = title, fontSize = 22.sp, fontWeight = FontWeight.Bold, color = colorAccent)
        }
        // Empty body; fillMaxSize takes all the height left under the bar.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorBackground),
        )
    }
}

/**
 * Dialog for renaming the user. Typing updates a local copy of the text and also forwards each
 * value to onNameChange, and Continue passes that local copy to onConfirm. When isSubmitted is
 * true both buttons are disabled, but onDismissRequest from a tap outside or the back key still
 * calls onDismiss.
 */
@Composable
fun EditNameDialog(
    name: String,
    nickname: String,
    isSubmitted: Boolean,
    onNameChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // Local copy that the field edits; onConfirm receives this value rather than anything read
    // back from the view model.
    var editedName by remember { mutableStateOf(name) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = { onConfirm(editedName) }, enabled = !isSubmitted) { Text("Continue") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !isSubmitted) { Text("Cancel") }
        },
        title = { Text("Enter name", fontSize = 18.sp, color = colorAccent) },
        text = {
            Column {
                // The nickname is shown read-only above the field; only the name can be edited
                // here.
                Text(nickname, fontSize = 14.sp, color = colorSecondary)
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedTextField(
                    value = editedName,
                    onValueChange = {
                        editedName = it
                        onNameChange(it)
                    },
                    singleLine = true,
                )
            }
        },
    )
}

/**
 * One tappable menu line, with icon and label on the left and a chevron on the right. description
 * is used both as the image's content description and as the visible text.
 */
@Composable
fun MenuRow(
    iconRes: Int,
    description: String,
    onClick: () -> Unit,
) {
    // clickable is applied before padding, so the padded area is part of the touch target.
    // SpaceBetween pushes the chevron to the far end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 14.dp, horizontal = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = description,
                modifier = Modifier.size(28.dp),
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(text = description, fontSize = 16.sp, fontWeight = FontWeight.Medium, color = colorAccent)
        }
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = "Navigate",
            modifier = Modifier.size(24.dp),
            tint = Color(0xFF9E9E9E.toInt()),
        )
    }
}

/**
 * Top bar of the profile page with a title on the left and the pass count on the right. The count
 * is shown as a plain integer with no grouping, so 1500 shows as "1500".
 */
@Composable
fun ProfileHeader(
    tickPassCount: Int,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorLight)
            .windowInsetsPadding(WindowInsets.statusBars)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // scale(1.4f) enlarges only the drawing, so this 40dp image is drawn about 56dp wide
            // while still taking 40dp of layout.
            Image(
                painter = painterResource(2131165239),
                contentDescription = "Header Clock",
                modifier = Modifier
                    .size(40.dp)
                    .scale(1.4f),
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text("Profile", fontSize = 24.sp, fontWeight = FontWeight.Bold, color = colorAccent)
        }
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(2131165294),
                contentDescription = "TickPass",
                modifier = Modifier.size(54.dp, 32.dp),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(tickPassCount.toString(), fontSize = 20.sp, fontWeight = FontWeight.Bold, color = colorAccent)
        }
    }
}

/**
 * One counter column: an icon, a value the caller has already formatted, and a smaller label
 * underneath.
 */
@Composable
fun StatItem(
    iconRes: Int,
    value: String,
    label: String,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = label,
            modifier = Modifier.size(38.dp),
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(text = value, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = colorAccent)
        Spacer(modifier = Modifier.height(2.dp))
        Text(label, fontSize = 12.sp, color = colorSecondary)
    }
}

/**
 * Palette shared by the composables here; the three avatar colours style the initial bubble in
 * ProfileScreen.
 */
val colorLight: Color = Color(0xFFB0CCF5.toInt())
val colorBackground: Color = Color(0xFFE8F1FC.toInt())
val colorAccent: Color = Color(0xFF1A237E.toInt())
val colorSecondary: Color = Color(0xFF757575.toInt())
val colorAvatar: Color = Color(0xFFCBE2FD.toInt())
val colorAvatarBorder: Color = Color(0xFF90BBEF.toInt())
val colorAvatarText: Color = Color(0xFF4A7BD5.toInt())

/**
 * Entry point of the profile page. Below the header it shows one of three bodies from uiState: a
 * spinner while loading, a retry message on error, and otherwise the profile card and menu. onBack
 * is called when no user id is available and after Log Out.
 */
@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel = viewModel(),
    onBack: () -> Unit = {},
) {
    // collectAsState recomposes the screen whenever the view model emits a new state.
    val state by viewModel.uiState.collectAsState()
    // Holds the title of the open sub-screen, and null means the profile page itself. The
    // dedicated screens below are chosen only when this string matches their menu description
    // exactly.
    var selectedScreen by remember { mutableStateOf<String?>(null) }
    var showEditDialog by remember { mutableStateOf(false) }

    val userId = viewModel.getUserId()
    // Without a non-blank user id nothing is drawn and refresh is never launched. The effect calls
    // onBack once after composition, so navigation runs as a side effect rather than during
    // composition.
    if (userId.isNullOrBlank()) {
        LaunchedEffect(Unit) { onBack() }
        return
    }

    // Keyed on Unit, so it runs once when the screen enters composition. It sits above the
    // sub-screen returns, so it stays in composition while a sub-screen is shown and does not run
    // again on return. The explicit refresh calls in the back callbacks reload the data instead.
    LaunchedEffect(Unit) { viewModel.refresh() }

    // Enabled only while a sub-screen is open, so system back closes the sub-screen and reloads.
    // On the profile page itself this handler is off and does not consume back.
    BackHandler(enabled = selectedScreen != null) {
        selectedScreen = null
        viewModel.refresh()
    }

    // A selected menu entry replaces the whole profile screen until it navigates back.
    if (selectedScreen == "Coin Converter") {
        // Leaving clears the selection, which brings back the profile page, and reloads it so the
        // card shows current values.
        CoinConverterScreen(viewModel) {
            selectedScreen = null
            viewModel.refresh()
        }
        return
    }
    if (selectedScreen == "Ads to Earn Coins") {
        AdsToEarnScreen({
            selectedScreen = null
            viewModel.refresh()
        }, null)
        return
    }
    // How to Play and Help & Support only clear the selection and do not call refresh; the system
    // back path above still refreshes.
    if (selectedScreen == "How to Play") {
        HowToPlayScreen(onBackClick = { selectedScreen = null })
        return
    }
    if (selectedScreen == "Help & Support") {
        HelpSupportScreen(onBack = { selectedScreen = null })
        return
    }
    // Any other non-null title falls through to the placeholder page titled with that string,
    // though none of the menu rows here sets one. The !! is needed because Kotlin cannot
    // smart-cast a delegated var.
    if (selectedScreen != null) {
        EmptySubScreen(title = selectedScreen!!, onClick = { selectedScreen = null })
        return
    }

    // On the main page the header stays at the top, and each body branch takes the remaining
    // height through weight(1f).
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorBackground),
    ) {
        ProfileHeader(tickPassCount = state.tickPassCount)
        // Branch order matters: isLoading is checked first, so the spinner shows even when
        // errorMessage is also set. The card appears only when neither applies.
        when {
            state.isLoading -> {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = colorAccent)
                }
            }
            state.errorMessage != null -> {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            "Unable to load profile data",
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = colorAccent,
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        // Retry calls the same refresh as the initial load, and the next emitted
                        // state decides which branch shows.
                        Button(onClick = { viewModel.refresh() }) { Text("Retry") }
                    }
                }
            }
            else -> {
                // Reads the delegated state once into a local, so every field in the card below
                // comes from the same state value.
                val profileState = state
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // White rounded card holding the identity row, the counters and the menu.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(24.dp))
                            .background(Color.White)
                            .padding(20.dp),
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Box(
                                    modifier = Modifier
                                        .size(76.dp)
                                        .clip(CircleShape)
                                        .background(colorAvatar)
                                        .border(2.dp, colorAvatarBorder, CircleShape),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // Takes the first character of the trimmed name in upper case,
                                    // so "  alice" gives "A". A blank or empty name gives "" and
                                    // the bubble shows "?". uppercase works on strings, so one
                                    // character can grow, as "ß" becomes "SS".
                                    val initial = profileState.displayName.trim().take(1).uppercase(Locale.getDefault())
                                    Text(
                                        text = initial.ifEmpty { "?" },
                                        fontSize = 32.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        color = colorAvatarText,
                                    )
                                }
                                Spacer(modifier = Modifier.width(16.dp))
                                Column(modifier = Modifier.weight(1f)) {
                                    // Tapping the name or the pencil opens the rename dialog that
                                    // is drawn at the end of the function.
                                    Row(
                                        modifier = Modifier.clickable { showEditDialog = true },
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // ifEmpty only checks for an empty string. A name made
                                        // only of spaces is shown as it is, while the avatar above
                                        // falls back to "?".
                                        Text(
                                            text = profileState.displayName.ifEmpty { "User" },
                                            fontSize = 22.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            color = colorAccent,
                                        )
                                        Spacer(modifier = Modifier.width(8.dp))
                                        Icon(
                                            Icons.Filled.Edit,
                                            contentDescription = "Edit Name",
                                            modifier = Modifier.size(18.dp),
                                            tint = colorAccent,
                                        )
                                    }
                                    Spacer(modifier = Modifier.height(4.dp))
                                    // nickname has no fallback, so an empty value shows just the
                                    // "Nickname: " prefix.
                                    Text(
                                        text = "Nickname: ${profileState.nickname}",
                                        fontSize = 14.sp,
                                        color = colorSecondary,
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.height(24.dp))
                            HorizontalDivider(thickness = 1.dp, color = Color(0xFFF0F0F0.toInt()))
                            Spacer(modifier = Modifier.height(20.dp))
                            // Three counters spaced evenly and separated by 1dp-wide, 48dp-tall
                            // bars.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Numbers use US grouping whatever the device locale, so 12345
                                // becomes "12,345".
                                StatItem(
                                    iconRes = 2131165202,
                                    value = NumberFormat.getNumberInstance(Locale.US).format(profileState.coins),
                                    label = "Total Coins",
                                )
                                Box(
                                    modifier = Modifier
                                        .height(48.dp)
                                        .width(1.dp)
                                        .background(Color(0xFFEFEFEF.toInt())),
                                )
                                StatItem(
                                    iconRes = 2131165292,
                                    value = NumberFormat.getNumberInstance(Locale.US).format(profileState.streakCount),
                                    label = "Streak",
                                )
                                Box(
                                    modifier = Modifier
                                        .height(48.dp)
                                        .width(1.dp)
                                        .background(Color(0xFFEFEFEF.toInt())),
                                )
                                StatItem(
                                    iconRes = 2131165229,
                                    value = NumberFormat.getNumberInstance(Locale.US).format(profileState.escapeCount),
                                    label = "Escaped",
                                )
                            }
                            Spacer(modifier = Modifier.height(24.dp))
                            HorizontalDivider(thickness = 1.dp, color = Color(0xFFF0F0F0.toInt()))
                            Spacer(modifier = Modifier.height(12.dp))
                            // Each row's onClick stores the same string as its description, which
                            // selects the matching sub-screen above on the next recomposition.
                            MenuRow(
                                iconRes = R.drawable.ic_viewads_to_earn,
                                description = "Ads to Earn Coins",
                                onClick = { selectedScreen = "Ads to Earn Coins" }
                            )
                            MenuRow(
                                iconRes = R.drawable.ic_coin_converter,
                                description = "Coin Converter",
                                onClick = { selectedScreen = "Coin Converter" }
                            )
                            MenuRow(
                                iconRes = R.drawable.tick_pass_premium,
                                description = "How to Play",
                                onClick = { selectedScreen = "How to Play" }
                            )
                            MenuRow(
                                iconRes = R.drawable.ic_help_support,
                                description = "Help & Support",
                                onClick = { selectedScreen = "Help & Support" }
                            )
                            // Log Out does not go through selectedScreen. It calls the view
                            // model's logout first and then leaves the page through onBack.
                            MenuRow(
                                iconRes = R.drawable.ic_logout,
                                description = "Log Out",
                                onClick = {
                                    viewModel.logout()
                                    onBack()
                                }
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }

    // Composed over the page whenever the flag is true, including the loading and error branches,
    // but never while a sub-screen is open because those paths return earlier. Confirming calls
    // updateName and clears the flag in the same callback, so the dialog leaves composition at
    // once.
    if (showEditDialog) {
        // name and nickname are read from the current state. The field keeps the name it had
        // when the dialog opened.
        EditNameDialog(
            name = state.displayName,
            nickname = state.nickname,
            isSubmitted = state.isUpdatingName,
            onNameChange = { viewModel.onNameChanged(it) },
            onDismiss = { showEditDialog = false },
            onConfirm = { newName ->
                viewModel.updateName(newName)
                showEditDialog = false
            },
        )
    }
}
