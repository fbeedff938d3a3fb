/*
 * ViewModel taking Supabase dependencies as plain parameters; it stores neither and has no
 * members.
 */
package app.game

import androidx.lifecycle.ViewModel
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager

class SupabaseViewModel(
    supabaseApi: SupabaseApi,
    supabaseClientManager: SupabaseClientManager,
) : ViewModel()
