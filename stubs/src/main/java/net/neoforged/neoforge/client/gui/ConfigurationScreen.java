package net.neoforged.neoforge.client.gui;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Stand-in for NeoForge's ConfigurationScreen: one line per config value, its label from assets/MODID/lang/en_us.json and its value. */
public class ConfigurationScreen extends Screen {
    public final List<String> entries = new ArrayList<>();

    public ConfigurationScreen(ModContainer container, Screen parent) {
        // Labels come only from en_us.json on the system classpath, not from the game's current
        // language as in NeoForge's screen.
        JsonObject lang = JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream("assets/" + container.getModId() + "/lang/en_us.json"),
            StandardCharsets.UTF_8)).getAsJsonObject();
        for (ModConfig config : container.getConfigs()) {
            for (ModConfigSpec.ConfigValue<?> value : ((ModConfigSpec) config.getSpec()).getValues()) {
                String key = value.getTranslationKey();
                this.entries.add((lang.has(key) ? lang.get(key).getAsString() : key) + ": " + value.get());
            }
        }
    }
}
