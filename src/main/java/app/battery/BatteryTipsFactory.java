package app.battery;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;

import java.util.List;

public final class BatteryTipsFactory {
	// Builds the battery-optimization guide for the detected device vendor
	public static OemProfile getTipsForDevice() {
		// The brand is resolved again on every call because nothing is cached here.
		DeviceBrand brand = DeviceBrandResolver.resolve();
		// Guides are chosen by the ordinal of the resolved brand, so reordering that enum's
		// constants changes which guide a device gets.
		switch (brand.ordinal()) {
			case 0:
				List xiaomiSteps = Arrays.asList("Enable 'Autostart' for WakeArena in Security / Permissions.", "Set Battery Saver for WakeArena to 'No restrictions'.", "Enable 'Display pop-up windows while running in the background' and 'Show on Lock screen'.");
				// Each holder takes the brand, a title, an explanation, the step list, a button
				// label and a help link, in that order.
				return new OemProfile(brand, "Xiaomi / POCO (HyperOS / MIUI) Optimization", "Xiaomi devices enforce aggressive background battery killers that silence alarm apps when the screen is locked.", xiaomiSteps, "Open Xiaomi Background Settings", "https://dontkillmyapp.com/xiaomi");
			case 1:
				List samsungSteps = Arrays.asList("Go to Battery > Background usage limits.", "Add WakeArena to 'Never sleeping apps'.", "In App Info > Battery, choose 'Unrestricted'.");
				return new OemProfile(brand, "Samsung One UI Optimization", "Samsung Device Care automatically suspends background apps and puts them to sleep if unused for a few days.", samsungSteps, "Open Samsung Battery Settings", "https://dontkillmyapp.com/samsung");
			case 2:
				List oppoSteps = Arrays.asList("Enable 'Auto-launch' and 'Allow background activity'.", "Set Battery Optimization to 'Don't optimize' (Unrestricted).", "Lock WakeArena in the Recent Apps tray if needed.");
				return new OemProfile(brand, "Oppo / Realme / OnePlus Optimization", "ColorOS and OxygenOS freeze background processes and prevent alarms from launching full-screen overlays.", oppoSteps, "Open Auto-launch Settings", "https://dontkillmyapp.com/oppo");
			case 3:
				List vivoSteps = Arrays.asList("Open iManager / Battery > High background power consumption.", "Allow high background power consumption for WakeArena.", "Enable Autostart for WakeArena.");
				return new OemProfile(brand, "Vivo / iQOO (FuntouchOS) Optimization", "Vivo iManager blocks background startups and limits power consumption for alarm apps.", vivoSteps, "Open Vivo Background Settings", "https://dontkillmyapp.com/vivo");
			case 4:
				List huaweiSteps = Arrays.asList("Go to Settings > Battery > App launch.", "Find WakeArena and switch to 'Manage manually'.", "Enable Auto-launch, Secondary launch, and Run in background.");
				return new OemProfile(brand, "Huawei / Honor Optimization", "EMUI and MagicOS close background applications when screen turns off unless set to manual management.", huaweiSteps, "Open App Launch Settings", "https://dontkillmyapp.com/huawei");
			case 5:
				List asusSteps = Arrays.asList("Open Mobile Manager / PowerMaster > Auto-start Manager.", "Allow WakeArena to auto-start.", "Disable battery optimization for WakeArena.");
				return new OemProfile(brand, "ASUS (ZenUI / ROG) Optimization", "ASUS PowerMaster and Auto-start Manager restrict alarm wakeups unless whitelisted.", asusSteps, "Open Auto-start Manager", "https://dontkillmyapp.com/asus");
			// Ordinal 6 returns the generic Android guide rather than a vendor-specific one.
			case 6:
				List genericSteps = Arrays.asList("Open App Info > Battery.", "Select 'Unrestricted' battery usage.", "Allow alarms and reminders to fire accurately.");
				return new OemProfile(brand, "Android Battery Optimization", "Ensure Android does not throttle or delay WakeArena when your device is resting in Doze mode.", genericSteps, "Open App Battery Info", "https://dontkillmyapp.com");
			// Any ordinal above 6 throws, so every new brand constant needs its own case here.
			default:
				throw new NoWhenBranchMatchedException();
		}
	}
}
