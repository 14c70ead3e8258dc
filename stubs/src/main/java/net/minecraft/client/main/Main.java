// Stand-in for the game (single player: client and integrated server in one JVM), driven by one action a
// line on standard input; see README. Runs each mod's main entrypoint, starts the server on the game folder
// given, and at end of input saves and stops it.
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.fabricmc.loader.standin.Loader;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.priridex.mca.client.gui.FamilyTreeScreen;
import net.priridex.mca.entity.VillagerEntityMCA;
import net.priridex.mca.entity.ai.relationship.AgeState;
import net.priridex.mca.entity.ai.relationship.Gender;
import net.priridex.mca.item.SpecialCaseGift;
import net.priridex.mca.network.Network;
import net.priridex.mca.resources.data.dialogue.Question;
import net.priridex.mca.server.world.data.FamilyTree;
import net.priridex.mca.server.world.data.FamilyTreeNode;
import net.priridex.mca.server.world.data.PlayerSaveData;

public final class Main {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_3222 player = new class_3222("Player", 0);
    /**
     * The client holds the server player itself here, while in Minecraft the client's player is a
     * separate client-side entity.
     */
    private final class_310 client = new class_310(player);
    private int mouseX, mouseY;

    private Main(File gameDirectory) {
        server = new MinecraftServer(gameDirectory);
        world = server.method_30002();
        world.method_8649(player);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Loader.runMains();
        // The game folder is the first plain argument here, unlike Minecraft, which reads it from
        // a --gameDir option.
        Main game = new Main(new File(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            class_437 before = game.client.field_1755;
            try {
                game.act(line, line.split("\\s+"));
                Network.handleQueued();
            } catch (Exception e) {
                System.out.println("Cannot do '" + line + "': " + e.getMessage());
            }
            class_437 now = game.client.field_1755;
            if (now != before) System.out.println("Screen: " + (now == null ? "none" : now.getClass().getSimpleName()));
        }
        game.server.method_3782();
    }

    private void act(String line, String[] w) throws Exception {
        switch (w[0]) {
            case "spawn" -> spawn(w);
            case "hearts" -> villager(w[1]).getVillagerBrain().getMemoriesForPlayer(player).setHearts(Integer.parseInt(w[2]));
            case "hold" -> {
                class_2960 id = class_2960.method_60654(w[1]);
                class_1792 item = class_7923.field_41178.method_10223(id);
                if (item == null) throw new IllegalArgumentException("no item " + id);
                player.method_6122(class_1268.field_5808, new class_1799(item, w.length > 2 ? Integer.parseInt(w[2]) : 1));
                System.out.println("Holding " + player.method_6047().method_7947() + " " + class_2561.method_43471("item." + id.namespace() + "." + id.path()).getString());
            }
            case "creative" -> player.setCreative(w[1].equals("on"));
            case "give" -> {
                if (!(player.method_6047().method_7909() instanceof SpecialCaseGift gift)) throw new IllegalArgumentException("not a gift");
                gift.handle(player, villager(w[1]));
            }
            case "use" -> player.method_6047().method_7909().method_7836(world, player, class_1268.field_5808);
            case "console" -> server.method_3734().method_44252(new class_2168(null), line.substring(w[0].length()).trim());
            case "kill" -> villager(w[1]).method_6078(new class_1282());
            case "remember" -> villager(w[1]).getLongTermMemory().remember(w[2]);
            case "talk" -> System.out.println("Answers: " + String.join(", ",
                new Question(Arrays.asList(w).subList(2, w.length)).getValidAnswers(player, villager(w[1]))));
            case "info" -> info(w[1]);
            case "tree" -> client.method_1507(new FamilyTreeScreen(uuid(w[1])));
            case "click", "drag", "scroll" -> mouse(w);
            case "screenshot" -> {
                BufferedImage image = new BufferedImage(class_310.WIDTH * 2, class_310.HEIGHT * 2, BufferedImage.TYPE_INT_RGB);
                if (client.field_1755 != null) client.field_1755.method_25394(new class_332(image, 2), mouseX, mouseY, 0);
                ImageIO.write(image, "png", new File(w[1]));
                System.out.println("Saved " + w[1]);
            }
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown action");
                server.method_3734().method_44252(new class_2168(player), line);
            }
        }
    }

    private void spawn(String[] w) {
        AgeState age = AgeState.ADULT;
        String profession = "None";
        String[] parents = null;
        String trait = null;
        for (int i = 4; i < w.length; i++) {
            switch (w[i]) {
                case "child" -> age = AgeState.CHILD;
                case "asexual", "bisexual", "homosexual" -> trait = w[i];
                case "profession" -> profession = w[++i];
                case "parents" -> parents = new String[] {w[++i], w[++i]};
                default -> throw new IllegalArgumentException("unknown option " + w[i]);
            }
        }
        VillagerEntityMCA villager = new VillagerEntityMCA(w[1], Gender.valueOf(w[2].toUpperCase()), age, profession, Double.parseDouble(w[3]));
        if (trait != null) villager.getTraits().addTrait(trait);
        world.method_8649(villager);
        FamilyTree tree = FamilyTree.get(world);
        FamilyTreeNode node = tree.getOrCreate(villager);
        if (parents != null) {
            node.setParents(tree.getOrCreate(uuid(parents[0]), parents[0], Gender.MALE), tree.getOrCreate(uuid(parents[1]), parents[1], Gender.FEMALE));
        }
    }

    private void mouse(String[] w) {
        class_437 screen = client.field_1755;
        if (screen == null) throw new IllegalStateException("no screen open");
        mouseX = Integer.parseInt(w[1]);
        mouseY = Integer.parseInt(w[2]);
        if (w[0].equals("scroll")) {
            screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(w[3]));
            return;
        }
        screen.method_25402(mouseX, mouseY, 0);
        if (w[0].equals("drag")) {
            int dx = Integer.parseInt(w[3]), dy = Integer.parseInt(w[4]);
            mouseX += dx;
            mouseY += dy;
            screen.method_25403(mouseX, mouseY, 0, dx, dy);
        }
        screen.method_25406(mouseX, mouseY, 0);
    }

    private void info(String name) {
        UUID id = uuid(name);
        FamilyTree tree = FamilyTree.get(world);
        FamilyTreeNode node = tree.getOrEmpty(id).orElse(null);
        StringBuilder out = new StringBuilder(name + " " + id);
        if (id.equals(player.method_5667())) {
            PlayerSaveData data = PlayerSaveData.get(player);
            out.append(" state=").append(data.getRelationshipState()).append(" partner=").append(name(tree, data.getPartnerUUID()));
        } else if (node != null) {
            out.append(" state=").append(node.getRelationshipState()).append(" partner=").append(name(tree, node.partner()));
        }
        if (node != null && node.isDeceased()) out.append(" deceased");
        if (world.method_14190(id) instanceof VillagerEntityMCA villager) {
            out.append(" hearts=").append(villager.getVillagerBrain().getMemoriesForPlayer(player).getHearts())
                .append(" mood=").append(villager.getVillagerBrain().getMoodValue())
                .append(" memories=").append(villager.getLongTermMemory().getKeys());
        }
        System.out.println(out);
    }

    private static String name(FamilyTree tree, UUID id) {
        return FamilyTreeNode.isValid(id) ? tree.getOrEmpty(id).map(FamilyTreeNode::getName).orElse(id.toString()) : "none";
    }

    private VillagerEntityMCA villager(String name) {
        if (world.method_14190(uuid(name)) instanceof VillagerEntityMCA villager) return villager;
        throw new IllegalArgumentException("no villager " + name);
    }

    private UUID uuid(String name) {
        return name.equals("Player") ? player.method_5667() : UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }
}
