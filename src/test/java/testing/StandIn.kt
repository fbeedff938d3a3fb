package testing

import standin.supabase.SupabaseStandIn
import java.net.BindException

/** Starts the Supabase stand-in on its fixed port, waiting while another test run on this machine holds it. */
fun startStandIn(): SupabaseStandIn {
    val deadline = System.currentTimeMillis() + 180_000
    while (true) {
        try {
            return SupabaseStandIn.start()
        } catch (e: BindException) {
            if (System.currentTimeMillis() > deadline) throw e
            Thread.sleep(500)
        }
    }
}
