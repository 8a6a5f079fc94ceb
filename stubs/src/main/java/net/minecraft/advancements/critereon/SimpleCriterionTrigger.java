package net.minecraft.advancements.critereon;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft's SimpleCriterionTrigger. */
public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    private final Map<PlayerAdvancements, Set<CriterionTrigger.Listener<T>>> players = new IdentityHashMap<>();

    @Override
    public final void addPlayerListener(PlayerAdvancements playerAdvancements, CriterionTrigger.Listener<T> listener) {
        this.players.computeIfAbsent(playerAdvancements, advancements -> new HashSet<>()).add(listener);
    }

    protected void trigger(ServerPlayer player, Predicate<T> predicate) {
        PlayerAdvancements advancements = player.getAdvancements();
        for (CriterionTrigger.Listener<T> listener : List.copyOf(this.players.getOrDefault(advancements, Set.of()))) {
            // Only the predicate is tested here; Minecraft also checks each instance's player
            // conditions.
            if (predicate.test(listener.trigger())) {
                listener.run(advancements);
            }
        }
    }

    public interface SimpleInstance {
    }
}
