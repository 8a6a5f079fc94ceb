package net.minecraft.server;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's PlayerAdvancements. */
public class PlayerAdvancements {
    public final Set<ResourceLocation> granted = new LinkedHashSet<>();

    public PlayerAdvancements(MinecraftServer server) {
        server.advancements.forEach((id, advancement) -> {
            for (Map.Entry<String, JsonElement> criterion : advancement.getAsJsonObject("criteria").entrySet()) {
                JsonObject json = criterion.getValue().getAsJsonObject();
                CriterionTrigger<?> trigger = BuiltInRegistries.TRIGGER_TYPES.get(ResourceLocation.parse(json.get("trigger").getAsString()));
                if (trigger != null) {
                    this.listen(trigger, json.get("conditions"), id, criterion.getKey());
                }
            }
        });
    }

    private <T> void listen(CriterionTrigger<T> trigger, JsonElement conditions, ResourceLocation id, String criterion) {
        trigger.addPlayerListener(this, new CriterionTrigger.Listener<>(trigger.codec().decode(conditions), id, criterion));
    }

    public boolean award(ResourceLocation advancement, String criterion) {
        // One criterion grants the whole advancement here; Minecraft waits until all its
        // requirements are met.
        return this.granted.add(advancement);
    }
}
