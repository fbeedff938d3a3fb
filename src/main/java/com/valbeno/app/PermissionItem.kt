package com.valbeno.app

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.graphics.vector.ImageVector

// ── Data model ─────────────────────────────────────────────────────────────
data class PermissionItem(
    val icon              : ImageVector,
    val title             : String,
    val description       : String,
    /** Primary button label. */
    val buttonLabel       : String,
    val isCritical        : Boolean,
    /** Returns true when the permission is granted. */
    val isGranted         : (Context) -> Boolean,
    val launch            : (Context, ActivityResultLauncher<Intent>, ActivityResultLauncher<String>) -> Unit,
    /** Optional help guide text for this permission. */
    val helpGuide         : String? = null,
    /**
     * Optional secondary button label and action shown next to the
     * primary `buttonLabel`; null where not used.
     */
    val secondaryButtonLabel : String? = null,
    val secondaryLaunch   : ((Context) -> Unit)? = null
)
