/*
 * Spawns packs of hostile wolves near players on a server level at night. Each level tick passes
 * dimension, night and interval gates first. Then each non-spectator player gets a random roll,
 * whose chance doubles on a full moon, and a cap on nearby flagged wolves is checked before a pack
 * is tried. A pack grows from an anchor found in a ring around the player, and its first member
 * may be an alpha with extra size and health. A full-moon pack that spawns at least one wolf may
 * trigger a howl. All randomness comes from the level's RandomSource.
 */
package com.alvolor.bww.spawn;

import com.alvolor.bww.config.BwwConfig;
import com.alvolor.bww.config.BwwConfigData;
import com.alvolor.bww.entity.NightWolf;
import com.alvolor.bww.entity.NightWolfState;
import com.alvolor.bww.sound.BwwSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public final class WolfSpawner {
	/**
	 * Value compared against the dimension's moonPhase result; phase 0 is treated as the full
	 * moon.
	 */
	private static final int FULL_MOON_PHASE = 0;

	private WolfSpawner() {
	}

	public static void onLevelTick(ServerLevel level) {
		// Levels without skylight or that are not natural never get these spawns.
		if (!level.dimensionType().hasSkyLight() || !level.dimensionType().natural()) {
			return;
		}

		if (!level.isNight()) {
			return;
		}

		BwwConfigData config = BwwConfig.get();

		// Passes only on game ticks that are a multiple of the interval, so an interval of 200
		// passes at ticks 0, 200 and 400; the interval must be positive.
		if (level.getGameTime() % config.spawnIntervalTicks != 0L) {
			return;
		}

		boolean fullMoon = isFullMoon(level, config);
		// A full moon doubles the chance, so 0.6 becomes 1.2 and every roll then passes.
		double chance = config.spawnChancePerPlayer * (fullMoon ? 2.0D : 1.0D);
		RandomSource random = level.getRandom();

		for (ServerPlayer player : level.players()) {
			if (player.isSpectator()) {
				continue;
			}
			// The roll passes when nextDouble is below the chance, so a chance of 0 never spawns
			// and 1 or more always does.
			if (random.nextDouble() >= chance) {
				continue;
			}
			// The cap counts every flagged wolf near this player, not only the ones spawned for
			// them.
			if (countNearbyHunters(level, player) >= config.maxWolvesPerPlayer) {
				continue;
			}
			trySpawnPack(level, player, config, fullMoon, random);
		}
	}

	private static boolean isFullMoon(ServerLevel level, BwwConfigData config) {
		return config.fullMoonEnabled && level.dimensionType().moonPhase(level.getDayTime()) == FULL_MOON_PHASE;
	}

	/**
	 * Casts to ServerLevel, so callers must pass a server-side level.
	 */
	public static boolean isFullMoon(Level level) {
		return isFullMoon((ServerLevel) level, BwwConfig.get());
	}

	private static int countNearbyHunters(ServerLevel level, ServerPlayer player) {
		// Inflate adds the range on every side of the player's box, so a max distance of 40 gives
		// a 56-block margin.
		double range = BwwConfig.get().spawnMaxDistance + 16.0D;
		AABB box = player.getBoundingBox().inflate(range);
		// Each Wolf is cast to NightWolf; only wolves whose state is NEVER are left out of the
		// count.
		return level.getEntitiesOfClass(Wolf.class, box, wolf -> ((NightWolf) wolf).bww$getNightWolfState() != NightWolfState.NEVER).size();
	}

	private static void trySpawnPack(ServerLevel level, ServerPlayer player, BwwConfigData config, boolean fullMoon, RandomSource random) {
		BlockPos anchor = findSpawnPos(level, player, config, random);
		if (anchor == null) {
			return;
		}

		// Pack size is uniform over min to max inclusive: min 2 and max 4 give nextInt(3), so 2 to
		// 4 wolves. Max must not be below min.
		int packSize = config.minPackSize + random.nextInt(config.maxPackSize - config.minPackSize + 1);
		int spawned = 0;
		for (int i = 0; i < packSize; i++) {
			// The first wolf uses the anchor itself, and later ones search a 9x9 area around it. A
			// failed search or spawn just makes the pack smaller.
			BlockPos pos = i == 0 ? anchor : findSpawnPosNear(level, anchor, random);
			// Only slot 0 can be alpha, so if that spawn fails the pack has no alpha.
			boolean alpha = config.alphaWolvesEnabled && i == 0;
			if (pos == null || !spawnWolf(level, pos, config, alpha)) {
				continue;
			}
			spawned++;
		}

		// The howl plays at the anchor even if the anchor wolf itself failed to spawn.
		if (spawned > 0 && fullMoon) {
			maybeHowl(level, anchor, config, random);
		}
	}

	private static boolean spawnWolf(ServerLevel level, BlockPos pos, BwwConfigData config, boolean alpha) {
		Wolf wolf = EntityType.WOLF.create(level);
		if (wolf == null) {
			return false;
		}

		// Centers the wolf on the block and gives it a random yaw.
		wolf.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, level.getRandom().nextFloat() * 360.0F, 0.0F);
		// A wolf that collides at this spot is discarded before it is ever added to the level.
		if (!level.noCollision(wolf)) {
			wolf.discard();
			return false;
		}

		// Runs first so that the state, alpha flag, anger and stats set afterwards are applied on
		// top of the vanilla setup.
		wolf.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.NATURAL, null);

		NightWolf nightWolf = (NightWolf) wolf;
		nightWolf.bww$setNightWolfState(NightWolfState.ACTIVE);
		nightWolf.bww$setAlpha(alpha);
		wolf.setRemainingPersistentAngerTime(1000);
		applySpawnStats(wolf, config, alpha);

		// The result of addFreshEntity decides whether this wolf counts toward the pack.
		return level.addFreshEntity(wolf);
	}

	private static void applySpawnStats(Wolf wolf, BwwConfigData config, boolean alpha) {
		// Scale is set as an absolute base value: 1.1 plus an alpha bonus of 0.3 gives 1.4.
		double scale = config.nightWolfSpawnScale + (alpha ? config.alphaSizeBonus : 0.0D);
		AttributeInstance scaleAttr = wolf.getAttribute(Attributes.SCALE);
		if (scaleAttr != null) {
			scaleAttr.setBaseValue(scale);
		}

		// Bonuses compound: 0.5 normal and 0.5 alpha give 1.5 × 1.5 = 2.25, so a base of 20
		// becomes 45.
		double healthMultiplier = 1.0D + config.nightWolfHealthBonus;
		if (alpha) {
			healthMultiplier *= 1.0D + config.alphaHealthBonus;
		}

		AttributeInstance healthAttr = wolf.getAttribute(Attributes.MAX_HEALTH);
		if (healthAttr != null) {
			healthAttr.setBaseValue(healthAttr.getBaseValue() * healthMultiplier);
			// Raising the maximum alone leaves current health where it was, so health is refilled
			// here.
			wolf.setHealth(wolf.getMaxHealth());
		}
	}

	private static BlockPos findSpawnPos(ServerLevel level, ServerPlayer player, BwwConfigData config, RandomSource random) {
		// Up to 12 tries at random points in a ring between the min and max distance; returns null
		// if none is valid.
		for (int attempt = 0; attempt < 12; attempt++) {
			double angle = random.nextDouble() * Math.PI * 2.0D;
			double dist = config.spawnMinDistance + random.nextDouble() * (config.spawnMaxDistance - config.spawnMinDistance);
			// The int cast truncates toward zero, so offsets round toward the player.
			int x = player.blockPosition().getX() + (int) (Math.cos(angle) * dist);
			int z = player.blockPosition().getZ() + (int) (Math.sin(angle) * dist);
			BlockPos pos = surfacePos(level, x, z);
			if (pos != null && isValidSpawn(level, pos, random)) {
				return pos;
			}
		}
		return null;
	}

	private static BlockPos findSpawnPosNear(ServerLevel level, BlockPos anchor, RandomSource random) {
		for (int attempt = 0; attempt < 6; attempt++) {
			// Offsets of -4 to 4 on each axis around the anchor, tried up to six times.
			int x = anchor.getX() + random.nextInt(9) - 4;
			int z = anchor.getZ() + random.nextInt(9) - 4;
			BlockPos pos = surfacePos(level, x, z);
			if (pos != null && isValidSpawn(level, pos, random)) {
				return pos;
			}
		}
		return null;
	}

	private static BlockPos surfacePos(ServerLevel level, int x, int z) {
		// Unloaded columns are rejected before the heightmap is read.
		if (!level.isLoaded(new BlockPos(x, 0, z))) {
			return null;
		}
		// The heightmap ignores leaves, so the position sits just above the highest
		// motion-blocking non-leaf block.
		int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
		return new BlockPos(x, y, z);
	}

	private static boolean isValidSpawn(ServerLevel level, BlockPos pos, RandomSource random) {
		// Both the wolf placement rule and the hostile-mob darkness check must pass, so lit spots
		// are rejected.
		return SpawnPlacements.isSpawnPositionOk(EntityType.WOLF, level, pos) && Monster.isDarkEnoughToSpawn(level, pos, random);
	}

	private static void maybeHowl(ServerLevel level, BlockPos pos, BwwConfigData config, RandomSource random) {
		// A chance of 0 never howls.
		if (random.nextDouble() >= config.fullMoonHowlChance) {
			return;
		}

		// Volume scales the range by 16 blocks with a floor of 1, so a range of 64 gives 4. Pitch
		// falls between 0.8 and just under 1.0, and the null player means no listener is excluded.
		float volume = Math.max(1.0F, config.fullMoonHowlRange / 16.0F);
		level.playSound(null, pos, BwwSounds.WOLF_HOWL.get(), SoundSource.HOSTILE, volume, 0.8F + random.nextFloat() * 0.2F);
	}
}
