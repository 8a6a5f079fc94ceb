package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;

/** Stand-in for Minecraft's CriterionTrigger. */
public interface CriterionTrigger<T> {
    void addPlayerListener(PlayerAdvancements playerAdvancements, Listener<T> listener);

    Codec<T> codec();

    /**
     * Keyed by a ResourceLocation here, while Minecraft's Listener holds an AdvancementHolder.
     */
    record Listener<T>(T trigger, ResourceLocation advancement, String criterion) {
        public void run(PlayerAdvancements playerAdvancements) {
            playerAdvancements.award(this.advancement, this.criterion);
        }
    }
}
