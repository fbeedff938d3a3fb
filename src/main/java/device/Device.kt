package device

/** The permissions screen's names for the device maker family and its battery guide. */
typealias DeviceBrand = app.battery.SessionMode
typealias OemProfile = app.battery.ContentHolder
