/*
 * Runs the mod as Fabric on the server side only, so players have no client level, and checks
 * night wolves through spawning, state switching, targeting, fleeing, taming and saving. Each test
 * joins players into their own fresh levels, so wolves() sees only what that test put there, while
 * the config is global and is reset by packs(). Wolves come either from a real spawn tick through
 * spawned() or are built directly by wolf() with a chosen state and alpha flag, which skips the
 * spawn rules.
 */
package com.alvolor.bww;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import com.alvolor.bww.config.BwwConfigData;
import com.alvolor.bww.entity.NightWolf;
import com.alvolor.bww.entity.NightWolfState;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.dimension.DimensionType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Night wolves in the world. */
class WorldTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws Exception {
        Game.start("fabric", false, gameDir);
    }

    /** The wolves a tick spawns around the player with a pack of one and these settings. */
    private static List<Wolf> spawned(ServerPlayer player, Consumer<BwwConfigData> config) {
        // The consumer edits the config that packs() just installed, before the one tick that
        // spawns.
        config.accept(Game.packs(1));
        return Game.tick(player);
    }

    /** The first wolf of a pack spawned 20 to 30 blocks from the player: an ACTIVE alpha. */
    private static Wolf spawned(ServerPlayer player) {
        // get(0) is the first wolf found; with a pack of one in the player's own level, it is the
        // only one.
        return spawned(player, config -> config.spawnMaxDistance = 30).get(0);
    }

    private static Wolf wolf(ServerPlayer player, double x, NightWolfState state, boolean alpha) {
        // Only x varies, with y at 64 and z at 0, so x gives the wolf's distance along one axis
        // from a player standing at x 0.
        Wolf wolf = EntityType.WOLF.create(player.level());
        wolf.setPos(x, 64.0D, 0.0D);
        ((NightWolf) wolf).bww$setNightWolfState(state);
        ((NightWolf) wolf).bww$setAlpha(alpha);
        // The wolf is added after its state and alpha flag are set, so it enters the level already
        // as that kind of wolf.
        Game.level(player).addFreshEntity(wolf);
        return wolf;
    }

    private static NightWolfState state(Wolf wolf) {
        return ((NightWolf) wolf).bww$getNightWolfState();
    }

    @Test
    void aPackSpawnsAroundThePlayerLedByAnAlpha() {
        // A pack of three at every tick, on a night that is not a full moon.
        Game.packs(3);
        ServerPlayer player = Game.player(Game.OTHER_NIGHT);
        List<Wolf> pack = Game.tick(player);
        assertEquals(3, pack.size());
        for (Wolf wolf : pack) {
            // The first wolf found is expected to be the alpha.
            boolean alpha = wolf == pack.get(0);
            // Scale is rounded to two places so float noise cannot break the string: a scale of
            // about 1.15000003 gives 115 after × 100 and rounding, printed as 1.15.
            assertEquals(alpha + " ACTIVE " + (alpha ? "1.15 15.0" : "1.1 12.0"), ((NightWolf) wolf).bww$isAlpha() + " " + state(wolf) + " "
                + Math.round(wolf.getAttributeValue(Attributes.SCALE) * 100) / 100.0D + " " + wolf.getMaxHealth());
            // Squared distances: 144 < d² < 4624, so each wolf is strictly between 12 and 68
            // blocks from the player.
            assertTrue(wolf.distanceToSqr(player) > 12 * 12 && wolf.distanceToSqr(player) < 68 * 68);
        }
    }

    @Test
    void nothingSpawnsWhenARuleSaysNo() {
        ServerPlayer spectator = Game.player(Game.OTHER_NIGHT);
        spectator.setGameMode(GameType.SPECTATOR);
        // Built like join's level but with false as the first DimensionType argument; this is the
        // level the test calls noSkyLight. The player is added by hand because join always builds
        // the other kind.
        ServerLevel noSkyLight = Game.server.createLevel(new DimensionType(false, true));
        noSkyLight.setDayTime(Game.OTHER_NIGHT);
        ServerPlayer underground = new ServerPlayer(Game.server, noSkyLight);
        noSkyLight.addNewPlayer(underground);
        // Each case joins a new player, so its single tick shows only its own level; 1000 is
        // daytime.
        assertTrue(spawned(Game.player(1000L), config -> { }).isEmpty(), "day");
        // With an interval of 7, the test expects this one tick to fall off the interval.
        assertTrue(spawned(Game.player(Game.OTHER_NIGHT), config -> config.spawnIntervalTicks = 7).isEmpty(), "off the interval");
        assertTrue(spawned(underground, config -> { }).isEmpty(), "no sky light");
        assertTrue(spawned(spectator, config -> { }).isEmpty(), "spectator");
        assertTrue(spawned(Game.player(Game.OTHER_NIGHT), config -> config.maxWolvesPerPlayer = 0).isEmpty(), "cap");
        // Min and max distance are both 300, a spot the label calls unloaded.
        assertTrue(spawned(Game.player(Game.OTHER_NIGHT), config -> config.spawnMinDistance = config.spawnMaxDistance = 300).isEmpty(), "unloaded");
        // With alphas turned off, the first wolf of the pack comes without the alpha flag.
        assertFalse(((NightWolf) spawned(Game.player(Game.OTHER_NIGHT), config -> config.alphaWolvesEnabled = false).get(0)).bww$isAlpha());
    }

    @Test
    void aFullMoonDoublesTheChanceAndHowls() {
        ServerPlayer fullMoon = Game.player(Game.FULL_MOON_NIGHT);
        ServerPlayer otherNight = Game.player(Game.OTHER_NIGHT);
        BwwConfigData config = Game.packs(1);
        config.spawnChancePerPlayer = 0.5D;
        // A cap of 100 keeps 20 wolves well under the limit.
        config.maxWolvesPerPlayer = 100;
        config.fullMoonHowlChance = 1.0D;
        config.fullMoonHowlRange = 64;
        for (int i = 0; i < 20; i++) {
            Game.server.tick();
        }
        // Chance 0.5, doubled to 1.0 by the full moon, spawns on all 20 ticks; on the other night
        // each tick spawns with 0.5, so all 20 would happen with odds of 1 in 1048576.
        assertEquals(20, Game.wolves(fullMoon).size());
        assertTrue(Game.wolves(otherNight).size() < 20);
        // The full-moon level plays the howl at 4.0, the value that FabricTest's client then
        // scales.
        assertEquals(4.0F, Game.level(fullMoon).sounds.get(0).volume());
        assertTrue(Game.level(otherNight).sounds.isEmpty());
    }

    @Test
    void anActiveWolfHuntsTheNearbyPlayerWithFullMoonSight() {
        ServerPlayer player = Game.player(Game.FULL_MOON_NIGHT);
        Wolf wolf = spawned(player);
        // Anger starts at 0, so the 1000 seen afterwards comes from the hunt; the loop gives the
        // wolf up to 300 ticks to pick a target.
        wolf.setRemainingPersistentAngerTime(0);
        for (int i = 0; i < 300 && wolf.getTarget() == null; i++) {
            Game.server.tick();
        }
        assertSame(player, wolf.getTarget());
        // Full-moon sight sets the follow range to 60, and locking onto the player sets anger to
        // 1000 ticks.
        assertEquals("60.0 1000", wolf.getAttributeValue(Attributes.FOLLOW_RANGE) + " " + wolf.getRemainingPersistentAngerTime());
    }

    @Test
    void dayAndNightSwitchTheStateUnlessAPlayerIsChased() {
        // 13000 + 10000 = 23000, a time the mod treats as day.
        ServerPlayer player = Game.player(Game.FULL_MOON_NIGHT + 10000L);
        Wolf alone = wolf(player, 100.0D, NightWolfState.ACTIVE, false);
        Wolf chasing = wolf(player, 5.0D, NightWolfState.ACTIVE, false);
        alone.setRemainingPersistentAngerTime(500);
        // The wolf 5 blocks off chases the player; the one at 100 has only anger time, which day
        // clears to 0.
        chasing.setTarget(player);
        Game.server.tick();
        assertEquals("INACTIVE 0 ACTIVE", state(alone) + " " + alone.getRemainingPersistentAngerTime() + " " + state(chasing));
        // Back to 13000: night turns the idle wolf active again.
        Game.level(player).setDayTime(Game.FULL_MOON_NIGHT);
        Game.server.tick();
        assertEquals(NightWolfState.ACTIVE, state(alone));
    }

    @Test
    void targetsVoicesAndDespawningFollowTheState() {
        ServerPlayer player = Game.player(Game.FULL_MOON_NIGHT);
        Wolf alpha = wolf(player, 5.0D, NightWolfState.INACTIVE, true);
        Wolf nightWolf = wolf(player, 5.0D, NightWolfState.ACTIVE, false);
        Wolf plain = wolf(player, 6.0D, NightWolfState.NEVER, false);
        // A night wolf refuses a plain wolf as a target until that wolf has hurt it.
        nightWolf.setTarget(plain);
        assertNull(nightWolf.getTarget());
        nightWolf.setLastHurtByMob(plain);
        nightWolf.setTarget(plain);
        assertSame(plain, nightWolf.getTarget());
        nightWolf.setTarget(null);
        // An INACTIVE alpha refuses the player as a target.
        alpha.setTarget(player);
        assertTrue(nightWolf.getTarget() == null && alpha.getTarget() == null);
        // Voice pitch: 0.85 for the alpha, 0.93 for the night wolf, 1.0 for the plain wolf.
        assertEquals("0.85 0.93 1.0", alpha.getVoicePitch() + " " + nightWolf.getVoicePitch() + " " + plain.getVoicePitch());
        // Night wolves of both states report true even at distance 0; the plain wolf does not.
        assertTrue(alpha.removeWhenFarAway(0.0D) && nightWolf.removeWhenFarAway(0.0D) && !plain.removeWhenFarAway(0.0D));
    }

    /** A spawned night wolf after a tick beside another wolf. */
    private static Wolf besideAnother(boolean tame, boolean alpha) {
        ServerPlayer player = Game.player(Game.FULL_MOON_NIGHT);
        Wolf nightWolf = spawned(player);
        // wolf() puts the wolf at y 64 and z 0, so the next line matches y and z to the night
        // wolf, leaving it 3 blocks away along x.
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
        // Fleeing sends the path target more than 5 blocks away on x, on the side opposite the
        // other wolf at +3.
        assertTrue(fleeing.getNavigation().getTargetPos().getX() < fleeing.getX() - 5.0D);
        // Without a tamed alpha nearby, the one tick sets no path.
        assertNull(besideAnother(false, true).getNavigation().getTargetPos(), "untamed alpha");
        assertNull(besideAnother(true, false).getNavigation().getTargetPos(), "tamed non-alpha");
    }

    @Test
    void tamingAnInactiveAlphaGrantsBothAdvancements() {
        ServerPlayer player = Game.player(Game.FULL_MOON_NIGHT);
        // spawned() gives an ACTIVE alpha; only the INACTIVE state lets taming through.
        Wolf alpha = spawned(player);
        ((NightWolf) alpha).bww$setNightWolfState(NightWolfState.INACTIVE);
        alpha.tame(player);
        // A tamed wolf's state becomes NEVER, and both criteria fire, the night-wolf one first.
        assertTrue(alpha.isTame() && state(alpha) == NightWolfState.NEVER);
        assertEquals("[bww:tame_night_wolf, bww:tame_alpha_wolf]", player.getAdvancements().granted.toString());
    }

    @Test
    void tamingGrantsOnlyWhatTheWolfWas() {
        ServerPlayer player = Game.player(Game.FULL_MOON_NIGHT);
        Wolf active = wolf(player, 5.0D, NightWolfState.ACTIVE, true);
        // An ACTIVE wolf stays untamed, and a NEVER alpha grants nothing.
        active.tame(player);
        wolf(player, 5.0D, NightWolfState.NEVER, true).tame(player);
        assertTrue(!active.isTame() && player.getAdvancements().granted.isEmpty());
        // An INACTIVE wolf without the alpha flag grants only the night-wolf criterion.
        wolf(player, 5.0D, NightWolfState.INACTIVE, false).tame(player);
        assertEquals("[bww:tame_night_wolf]", player.getAdvancements().granted.toString());
    }

    @Test
    void aSavedNightWolfLoadsAsItWasAndAnUnknownStateAsNever() {
        ServerPlayer player = Game.player(Game.FULL_MOON_NIGHT);
        // A spawned wolf is ACTIVE and alpha; its saved tag, loaded into a NEVER wolf, brings both
        // back.
        CompoundTag saved = spawned(player).saveWithoutId(new CompoundTag());
        Wolf loaded = wolf(player, 5.0D, NightWolfState.NEVER, false);
        loaded.load(saved);
        assertTrue(state(loaded) == NightWolfState.ACTIVE && ((NightWolf) loaded).bww$isAlpha());
        // A state name that is not known under BwwNightWolf loads as NEVER.
        saved.putString("BwwNightWolf", "HUNTING");
        loaded.load(saved);
        assertEquals(NightWolfState.NEVER, state(loaded));
        // A tag without the alpha key resets the flag to false.
        loaded.load(new CompoundTag());
        assertFalse(((NightWolf) loaded).bww$isAlpha());
    }
}
