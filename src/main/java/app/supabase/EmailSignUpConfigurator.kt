/*
 * Fills an email sign-up config with the stored email and password when invoked.
 */
package app.supabase

import io.github.jan.supabase.gotrue.providers.builtin.Email

class EmailSignUpConfigurator(
    private val email: String,
    private val password: String
) : kotlin.jvm.functions.Function1<Email.Config, Unit> {
    override fun invoke(config: Email.Config) {
        config.email = email
        config.password = password
    }
}
