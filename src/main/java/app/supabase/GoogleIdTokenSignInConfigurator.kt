/*
 * Configures an ID-token sign-in by setting the stored ID token and selecting Google as the
 * provider.
 */
package app.supabase

import io.github.jan.supabase.gotrue.providers.Google
import io.github.jan.supabase.gotrue.providers.builtin.IDToken

class GoogleIdTokenSignInConfigurator(
    private val idToken: String
) : kotlin.jvm.functions.Function1<IDToken.Config, Unit> {
    override fun invoke(config: IDToken.Config) {
        config.idToken = idToken
        config.provider = Google
    }
}
