package com.alvolor.bww;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.alvolor.bww.entity.NightWolf;
import com.alvolor.bww.entity.NightWolfState;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mixin's night wolves: hunting, day and night, fleeing, taming and saving. */
class WolfTest {
    private static final long FULL_MOON_NIGHT = 13000L;
    private static final ResourceLocation NIGHT_WOLF_ADVANCEMENT = ResourceLocation.parse("bww:tame_night_wolf");
    private static final ResourceLocation ALPHA_ADVANCEMENT = ResourceLocation.parse("bww:tame_alpha_wolf");

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws Exception {
        Game.start("fabric", false, gameDir);
    }

    /** The first wolf of a pack of one that WolfSpawner spawns 20 to 30 blocks from a new player: an ACTIVE alpha. */
    private static Wolf spawned(ServerPlayer player) {
        Game.packs(1).spawnMaxDistance = 30;
        return Game.tick(player).get(0);
    }

    private static Wolf wolf(ServerPlayer player, double x, NightWolfState state, boolean alpha) {
        Wolf wolf = EntityType.WOLF.create(player.level());
        wolf.setPos(x, 64.0D, 0.0D);
        ((NightWolf) wolf).bww$setNightWolfState(state);
        ((NightWolf) wolf).bww$setAlpha(alpha);
        Game.level(player).addFreshEntity(wolf);
        return wolf;
    }

    private static NightWolfState state(Wolf wolf) {
        return ((NightWolf) wolf).bww$getNightWolfState();
    }

    @Test
    void anActiveWolfHuntsTheNearbyPlayerWithFullMoonSight() {
        ServerPlayer player = Game.player(FULL_MOON_NIGHT);
        Wolf wolf = spawned(player);
        wolf.setRemainingPersistentAngerTime(0);
        for (int i = 0; i < 300 && wolf.getTarget() == null; i++) {
            Game.server.tick();
        }
        assertSame(player, wolf.getTarget());
        assertEquals(60.0D, wolf.getAttributeValue(Attributes.FOLLOW_RANGE));
        assertEquals(1000, wolf.getRemainingPersistentAngerTime());
    }

    @Test
    void dayAndNightSwitchTheStateUnlessAPlayerIsChased() {
        ServerPlayer player = Game.player(FULL_MOON_NIGHT + 10000L);
        Wolf alone = wolf(player, 100.0D, NightWolfState.ACTIVE, false);
        Wolf chasing = wolf(player, 5.0D, NightWolfState.ACTIVE, false);
        alone.setRemainingPersistentAngerTime(500);
        chasing.setTarget(player);
        Game.server.tick();
        assertEquals(NightWolfState.INACTIVE, state(alone));
        assertEquals(0, alone.getRemainingPersistentAngerTime());
        assertEquals(NightWolfState.ACTIVE, state(chasing));
        Game.level(player).setDayTime(FULL_MOON_NIGHT);
        Game.server.tick();
        assertEquals(NightWolfState.ACTIVE, state(alone));
    }

    @Test
    void aNightWolfTakesOnlyItsAttackerOrWhileActiveAPlayer() {
        ServerPlayer player = Game.player(FULL_MOON_NIGHT);
        Wolf wolf = wolf(player, 5.0D, NightWolfState.ACTIVE, false);
        Wolf other = wolf(player, 6.0D, NightWolfState.NEVER, false);
        wolf.setTarget(other);
        assertNull(wolf.getTarget());
        wolf.setLastHurtByMob(other);
        wolf.setTarget(other);
        assertSame(other, wolf.getTarget());
        wolf.setTarget(null);
        assertNull(wolf.getTarget());
        ((NightWolf) wolf).bww$setNightWolfState(NightWolfState.INACTIVE);
        wolf.setTarget(player);
        assertNull(wolf.getTarget());
        other.setTarget(player);
        assertSame(player, other.getTarget());
    }

    @Test
    void voicesAndDespawningFollowTheState() {
        ServerPlayer player = Game.player(FULL_MOON_NIGHT);
        Wolf alpha = wolf(player, 5.0D, NightWolfState.INACTIVE, true);
        Wolf nightWolf = wolf(player, 5.0D, NightWolfState.ACTIVE, false);
        Wolf plain = wolf(player, 5.0D, NightWolfState.NEVER, false);
        assertEquals(0.85F, alpha.getVoicePitch(), 1e-6);
        assertEquals(0.93F, nightWolf.getVoicePitch(), 1e-6);
        assertEquals(1.0F, plain.getVoicePitch());
        assertTrue(alpha.removeWhenFarAway(0.0D) && nightWolf.removeWhenFarAway(0.0D));
        assertFalse(plain.removeWhenFarAway(0.0D));
    }

    /** A spawned night wolf after a tick beside another wolf. */
    private static Wolf besideAnother(boolean tame, boolean alpha) {
        ServerPlayer player = Game.player(FULL_MOON_NIGHT);
        Wolf nightWolf = spawned(player);
        Wolf other = wolf(player, nightWolf.getX() + 3.0D, NightWolfState.NEVER, alpha);
        other.setPos(other.getX(), nightWolf.getY(), nightWolf.getZ());
        if (tame) {
            other.tame(player);
        }
        Game.server.tick();
        return nightWolf;
    }

    @Test
    void aNightWolfFleesATamedAlphaOnly() {
        Wolf fleeing = besideAnother(true, true);
        assertTrue(fleeing.getNavigation().getTargetPos().getX() < fleeing.getX() - 5.0D);
        assertNull(besideAnother(false, true).getNavigation().getTargetPos(), "untamed alpha");
        assertNull(besideAnother(true, false).getNavigation().getTargetPos(), "tamed non-alpha");
    }

    @Test
    void tamingAnInactiveAlphaGrantsBothAdvancements() {
        ServerPlayer player = Game.player(FULL_MOON_NIGHT);
        Wolf alpha = spawned(player);
        ((NightWolf) alpha).bww$setNightWolfState(NightWolfState.INACTIVE);
        alpha.tame(player);
        assertTrue(alpha.isTame());
        assertEquals(NightWolfState.NEVER, state(alpha));
        assertEquals(List.of(NIGHT_WOLF_ADVANCEMENT, ALPHA_ADVANCEMENT), List.copyOf(player.getAdvancements().granted));
    }

    @Test
    void tamingGrantsOnlyWhatTheWolfWas() {
        ServerPlayer player = Game.player(FULL_MOON_NIGHT);
        Wolf active = wolf(player, 5.0D, NightWolfState.ACTIVE, true);
        active.tame(player);
        assertFalse(active.isTame());
        wolf(player, 5.0D, NightWolfState.NEVER, true).tame(player);
        assertTrue(player.getAdvancements().granted.isEmpty());
        wolf(player, 5.0D, NightWolfState.INACTIVE, false).tame(player);
        assertEquals(List.of(NIGHT_WOLF_ADVANCEMENT), List.copyOf(player.getAdvancements().granted));
    }

    @Test
    void aSavedNightWolfLoadsAsItWasAndAnUnknownStateAsNever() {
        ServerPlayer player = Game.player(FULL_MOON_NIGHT);
        CompoundTag saved = spawned(player).saveWithoutId(new CompoundTag());
        Wolf loaded = wolf(player, 5.0D, NightWolfState.NEVER, false);
        loaded.load(saved);
        assertEquals(NightWolfState.ACTIVE, state(loaded));
        assertTrue(((NightWolf) loaded).bww$isAlpha());
        CompoundTag unknown = new CompoundTag();
        unknown.putString("BwwNightWolf", "HUNTING");
        loaded.load(unknown);
        assertEquals(NightWolfState.NEVER, state(loaded));
        loaded.load(new CompoundTag());
        assertFalse(((NightWolf) loaded).bww$isAlpha());
    }
}
