/*
 * Client-side family tree view. It lays out a focused person with parents above, current and
 * former partners in the same row, and children with their partners below. It then draws the tree
 * with pan, zoom, hover tooltips and click-to-refocus. Family nodes arrive through setFamilyData,
 * are merged into the family map, and each merge rebuilds the nodes and edges lists from scratch
 * in rebuildLayout. Layout coordinates are unscaled and relative to the focused node's top-left
 * corner; rendering and hit testing both map them to the screen as pan plus coordinate times zoom.
 * While laying out, any referenced person not yet known is requested once from the server, so the
 * tree fills in over successive responses.
 */
package net.priridex.mca_polygamy.client.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.priridex.mca.client.gui.FamilyTreeScreen;
import net.priridex.mca.entity.ai.relationship.RelationshipState;
import net.priridex.mca.network.Network;
import net.priridex.mca.network.c2s.GetFamilyTreeRequest;
import net.priridex.mca.server.world.data.FamilyTreeNode;
import net.priridex.mca_polygamy.data.PolygamyClientData;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Extends FamilyTreeScreen but keeps its own family map, layout and input handling, and holds the
 * parent screen separately so closing returns to it.
 */
@Environment(EnvType.CLIENT)
public class PolygamyFamilyTreeScreen extends FamilyTreeScreen {

    /**
     * Colours are packed ARGB ints; COL_BG is also painted behind relationship icons so the
     * connecting line does not show through them.
     */
    private static final int COL_BG          = 0xCC0A0A12;
    private static final int COL_NODE_BG     = 0xFF222222;
    private static final int COL_NODE_BORDER = 0xFF555555;
    private static final int COL_LINE        = 0xFF556677;
    private static final int COL_TEXT        = 0xFFEEEEEE;
    private static final int COL_TEXT_DIM    = 0xFF888899;
    private static final int COL_DECEASED    = 0xFF331111;

    /**
     * NODE_W plus H_GAP (114) is the horizontal slot each node occupies, and NODE_H plus V_GAP
     * (84) is the distance between generation rows.
     */
    private static final int NODE_W = 90;
    private static final int NODE_H = 36;
    private static final int H_GAP  = 24;
    private static final int V_GAP  = 48;

    /**
     * Every node received so far, keyed by id; entries are added or replaced by setFamilyData and
     * never removed, so data from earlier trees stays available after refocusing.
     */
    private final Map<UUID, FamilyTreeNode> family = new HashMap<>();
    /**
     * Ids already asked for by ensureDataLoaded; keeps each rebuild from re-sending requests for
     * people whose data has not arrived yet.
     */
    private final Set<UUID> requestedBackgroundIds = new HashSet<>();
    private final class_437 actualParent;

    /**
     * Whose tree is shown; changes on click, but the layout is only recomputed on the next
     * setFamilyData call.
     */
    private UUID focusedId;
    private class_4185 doneButton;
    /**
     * Screen position of the layout origin; starts at screen centre and changes by dragging and by
     * cursor-anchored zooming.
     */
    private double panX, panY;
    /**
     * Scale factor applied to all layout coordinates and node sizes, kept within 0.3 to 3.0 by
     * scrolling.
     */
    private double zoom = 1.0;

    /**
     * Positioned nodes and connections produced by rebuildLayout and read by rendering and click
     * tests.
     */
    private final List<LayoutNode> nodes = new ArrayList<>();
    private final List<LayoutEdge> edges = new ArrayList<>();

    /**
     * focusedId goes to the superclass as well as being kept here; parent is the screen handed
     * back when this one closes.
     */
    public PolygamyFamilyTreeScreen(UUID focusedId, class_437 parent) {
        super(focusedId);
        this.focusedId = focusedId;
        this.actualParent = parent;
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25426() {
        // Calls method_37067 before adding the button, then asks the server for the focused
        // person's tree; nothing is drawn until setFamilyData supplies that node.
        method_37067();
        requestData(focusedId);
        
        // The button is 120 wide, centred horizontally with its left edge at width/2 - 60, and 28
        // pixels above the bottom edge; pressing it runs method_25419.
        this.doneButton = class_4185.method_46430(class_2561.method_43471("gui.done"), b -> method_25419())
            .method_46434(field_22789 / 2 - 60, field_22790 - 28, 120, 20).method_46431();
        method_37063(doneButton);

        // Puts the layout origin, the focused node's top-left corner, at screen centre; running
        // this method again resets any panning.
        this.panX = field_22789 / 2.0;
        this.panY = field_22790 / 2.0;
    }

    @Override
    public void method_25419() {
        // field_22787 must be set here; the assert only checks this when assertions are enabled.
        assert field_22787 != null;
        field_22787.method_1507(actualParent);
    }

    /**
     * Unlike ensureDataLoaded, this sends every time and does not record the id, so refocusing on
     * a person always asks for their tree again.
     */
    private void requestData(UUID id) {
        Network.sendToServer(new GetFamilyTreeRequest(id));
    }

    /**
     * Sends at most one request per id for the life of this screen, and none for null or for ids
     * already held.
     */
    private void ensureDataLoaded(UUID id) {
        if (id != null && !family.containsKey(id) && !requestedBackgroundIds.contains(id)) {
            requestedBackgroundIds.add(id);
            Network.sendToServer(new GetFamilyTreeRequest(id));
        }
    }

    /**
     * Merges all entries, replacing older entries with the same id, then rebuilds the whole
     * layout, which may in turn request people still missing.
     */
    public void setFamilyData(UUID uuid, Map<UUID, FamilyTreeNode> data) {
        family.putAll(data);
        rebuildLayout();
    }

    /**
     * Counts the slots a child takes in the row below: one for the child plus one per distinct
     * partner, with partner() merged into the polygamy spouse list without duplicates. A child
     * with no loaded node counts as 1; a child whose partner() is already among two listed spouses
     * counts as 3.
     */
    private int getChildGroupSize(UUID childId) {
        int size = 1;
        FamilyTreeNode childNode = family.get(childId);
        if (childNode != null) {
            List<UUID> childSpouses = new ArrayList<>(PolygamyClientData.getSpouses(childId));
            if (FamilyTreeNode.isValid(childNode.partner()) && !childSpouses.contains(childNode.partner())) {
                childSpouses.add(0, childNode.partner());
            }
            size += childSpouses.size();
        }
        return size;
    }

    /**
     * Builds three rows: parents at y -84, the focused person with partners at y 0, and children
     * with their partners at y 84. Returns with empty lists while the focused node is not loaded.
     */
    private void rebuildLayout() {
        nodes.clear();
        edges.clear();

        FamilyTreeNode focused = family.get(focusedId);
        if (focused == null) return;

        addNode(focusedId, 0, 0, NodeType.FOCUSED);

        // partner() is placed first unless the spouse list already holds it, so it sits next to
        // the focused node.
        List<UUID> activeSpouses = new ArrayList<>(PolygamyClientData.getSpouses(focusedId));
        if (FamilyTreeNode.isValid(focused.partner()) && !activeSpouses.contains(focused.partner())) {
            activeSpouses.add(0, focused.partner());
        }

        // Co-parents of the children who are not current spouses count as former partners
        List<UUID> exSpouses = new ArrayList<>();
        for (UUID childId : focused.children()) {
            ensureDataLoaded(childId);
            FamilyTreeNode childNode = family.get(childId);
            if (childNode == null) continue;
            UUID coparent = null;
            // The father is preferred as co-parent; the mother is used only when the father is
            // invalid or is the focused person. Children whose node is not loaded are skipped
            // here.
            if (FamilyTreeNode.isValid(childNode.father()) && !childNode.father().equals(focusedId)) {
                coparent = childNode.father();
            } else if (FamilyTreeNode.isValid(childNode.mother()) && !childNode.mother().equals(focusedId)) {
                coparent = childNode.mother();
            }
            if (coparent != null && !activeSpouses.contains(coparent) && !exSpouses.contains(coparent)) {
                exSpouses.add(coparent);
                ensureDataLoaded(coparent);
            }
        }

        // Maps each parent shown in the focused row to the children drawn under them; keys cover
        // the focused person and every active and former partner, so the lookup below never
        // returns null.
        Map<UUID, List<UUID>> kidsMap = new HashMap<>();

        kidsMap.put(focusedId, new ArrayList<>());
        for (UUID s : activeSpouses) {
            kidsMap.put(s, new ArrayList<>());
            ensureDataLoaded(s);
        }
        for (UUID ex : exSpouses) {
            kidsMap.put(ex, new ArrayList<>());
            ensureDataLoaded(ex);
        }

        for (UUID childId : focused.children()) {
            FamilyTreeNode childNode = family.get(childId);
            // A child goes under the other parent when that parent is an active or former partner,
            // checking father then mother; otherwise, including when the child's node is not
            // loaded, it goes under the focused person.
            UUID assignedParent = focusedId;
            if (childNode != null) {
                UUID f = childNode.father();
                UUID m = childNode.mother();
                if (activeSpouses.contains(f) || exSpouses.contains(f)) {
                    assignedParent = f;
                } else if (activeSpouses.contains(m) || exSpouses.contains(m)) {
                    assignedParent = m;
                }
            }
            kidsMap.get(assignedParent).add(childId);
        }

        // Branch size is the number of slots a parent's children and their partners need, at least
        // 1 even with no children. For example, two children, one with a single partner, give 2 +
        // 1 = 3 slots, or 342 pixels.
        Map<UUID, Integer> branchSizes = new HashMap<>();
        for (Map.Entry<UUID, List<UUID>> entry : kidsMap.entrySet()) {
            int totalNodesInBranch = 0;
            for (UUID kidId : entry.getValue()) {
                totalNodesInBranch += getChildGroupSize(kidId);
            }
            branchSizes.put(entry.getKey(), Math.max(1, totalNodesInBranch));
        }

        Map<UUID, Integer> nodeXPositions = new HashMap<>();
        nodeXPositions.put(focusedId, 0);

        // Active spouses are placed to the left, former partners to the right
        int leftX = 0;
        // Each partner moves left by half the previous branch width plus half its own, so
        // neighbouring branches do not overlap. With a focused branch of 2 slots (228) and a first
        // spouse of 1 slot (114), leftX = -(114 + 57) = -171.
        for (int i = 0; i < activeSpouses.size(); i++) {
            UUID spouseId = activeSpouses.get(i);
            int requiredNodes = branchSizes.get(spouseId);
            int requiredWidth = requiredNodes * (NODE_W + H_GAP);

            if (i == 0) {
                int playerNodes = branchSizes.get(focusedId);
                int playerWidth = playerNodes * (NODE_W + H_GAP);
                leftX -= (playerWidth / 2 + requiredWidth / 2);
            } else {
                UUID prevSpouse = activeSpouses.get(i - 1);
                int prevNodes = branchSizes.get(prevSpouse);
                int prevWidth = prevNodes * (NODE_W + H_GAP);
                leftX -= (prevWidth / 2 + requiredWidth / 2);
            }
            addNode(spouseId, leftX, 0, NodeType.SPOUSE);
            nodeXPositions.put(spouseId, leftX);
            // Spouse edges chain from each partner to the next rather than all to the focused
            // node, so every edge joins neighbours in the row.
            UUID linkFrom = (i == 0) ? focusedId : activeSpouses.get(i - 1);
            addEdge(linkFrom, spouseId, EdgeType.SPOUSE);
        }

        int rightX = 0;
        // Mirrors the loop above, moving right for former partners and marking their edges
        // EX_SPOUSE.
        for (int i = 0; i < exSpouses.size(); i++) {
            UUID exId = exSpouses.get(i);
            int requiredNodes = branchSizes.get(exId);
            int requiredWidth = requiredNodes * (NODE_W + H_GAP);

            if (i == 0) {
                int playerNodes = branchSizes.get(focusedId);
                int playerWidth = playerNodes * (NODE_W + H_GAP);
                rightX += (playerWidth / 2 + requiredWidth / 2);
            } else {
                UUID prevEx = exSpouses.get(i - 1);
                int prevNodes = branchSizes.get(prevEx);
                int prevWidth = prevNodes * (NODE_W + H_GAP);
                rightX += (prevWidth / 2 + requiredWidth / 2);
            }
            addNode(exId, rightX, 0, NodeType.SPOUSE);
            nodeXPositions.put(exId, rightX);
            UUID linkFrom = (i == 0) ? focusedId : exSpouses.get(i - 1);
            addEdge(linkFrom, exId, EdgeType.EX_SPOUSE);
        }

        for (Map.Entry<UUID, List<UUID>> entry : kidsMap.entrySet()) {
            UUID parentId = entry.getKey();
            List<UUID> kids = entry.getValue();
            if (kids.isEmpty()) continue;

            int parentX = nodeXPositions.get(parentId);
            int totalNodes = branchSizes.get(parentId);
            // cw is the branch width minus the trailing gap, and children start at parentX - cw/2.
            // For a 2-slot branch at parentX 0, cw = 204, so the first child is at x -102 and the
            // next slot at 12.
            int cw = totalNodes * (NODE_W + H_GAP) - H_GAP;

            int currentCX = parentX - cw / 2;

            for (UUID childId : kids) {
                List<UUID> childSpouses = new ArrayList<>();
                FamilyTreeNode childNode = family.get(childId);
                if (childNode != null) {
                    childSpouses.addAll(PolygamyClientData.getSpouses(childId));
                    if (FamilyTreeNode.isValid(childNode.partner()) && !childSpouses.contains(childNode.partner())) {
                        childSpouses.add(0, childNode.partner());
                    }
                }

                // Each child is followed in the same row by its partners, each in a 114-pixel
                // slot, so the walk uses the same slots counted by getChildGroupSize.
                addNode(childId, currentCX, NODE_H + V_GAP, NodeType.CHILD);
                addEdge(parentId, childId, EdgeType.CHILD);

                currentCX += (NODE_W + H_GAP);
                UUID lastNode = childId;

                // A child's partners are chained from the child through each partner in turn and
                // requested if missing; they get their own nodes even if they also appear
                // elsewhere.
                for (UUID csId : childSpouses) {
                    ensureDataLoaded(csId); 
                    addNode(csId, currentCX, NODE_H + V_GAP, NodeType.SPOUSE);
                    addEdge(lastNode, csId, EdgeType.SPOUSE);

                    lastNode = csId;
                    currentCX += (NODE_W + H_GAP);
                }

            }
        }

        List<UUID> parents = new ArrayList<>();
        if (FamilyTreeNode.isValid(focused.father())) {
            parents.add(focused.father());
            ensureDataLoaded(focused.father());
        }
        if (FamilyTreeNode.isValid(focused.mother())) {
            parents.add(focused.mother());
            ensureDataLoaded(focused.mother());
        }

        // Parents are centred over x 0. Two parents give pw 204 and x positions -102 and 12; one
        // parent sits at -45; with none the loop does not run.
        int pw = parents.size() * (NODE_W + H_GAP) - H_GAP;
        for (int i = 0; i < parents.size(); i++) {
            int px = -pw / 2 + i * (NODE_W + H_GAP);
            addNode(parents.get(i), px, -(NODE_H + V_GAP), NodeType.PARENT);
            addEdge(parents.get(i), focusedId, EdgeType.PARENT);
        }
    }

    /**
     * data may be null while the person is not loaded; drawing shows such nodes as ???.
     */
    private void addNode(UUID id, int x, int y, NodeType type) {
        nodes.add(new LayoutNode(id, x, y, type, family.get(id)));
    }

    private void addEdge(UUID from, UUID to, EdgeType type) {
        edges.add(new LayoutEdge(from, to, type));
    }

    /**
     * Linear scan that returns the first node with the id, so an id added twice links its edges to
     * the first copy; a null id yields null.
     */
    private LayoutNode getNode(UUID id) {
        for (LayoutNode n : nodes) if (id != null && id.equals(n.id)) return n;
        return null;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Paints the background and grid, then edges, nodes, title, help text, button and tooltip,
        // so later items draw over earlier ones.
        ctx.method_25294(0, 0, field_22789, field_22790, COL_BG);
        drawGrid(ctx);

        double ox = panX;
        double oy = panY;

        for (LayoutEdge edge : edges) {
            LayoutNode from = getNode(edge.from);
            LayoutNode to = getNode(edge.to);
            if (from == null || to == null) continue;

            // Edge endpoints are node centres: the screen position of the top-left corner plus
            // half the scaled node size. At zoom 1 and pan (200,150), a node at (-171,0) has its
            // centre at (74,168).
            int x1 = (int) (ox + from.x * zoom) + (int)(NODE_W * zoom / 2);
            int y1 = (int) (oy + from.y * zoom) + (int)(NODE_H * zoom / 2);
            int x2 = (int) (ox + to.x * zoom) + (int)(NODE_W * zoom / 2);
            int y2 = (int) (oy + to.y * zoom) + (int)(NODE_H * zoom / 2);

            drawLine(ctx, x1, y1, x2, y2);

            // Only partner edges get an icon at their midpoint. Former partners get a broken
            // heart; for current partners the icon follows the relationship state of the edge's
            // target node, and a missing node counts as SINGLE.
            if (edge.type == EdgeType.SPOUSE || edge.type == EdgeType.EX_SPOUSE) {
                String icon = "";
                int color = 0xFFCC88FF; 

                if (edge.type == EdgeType.EX_SPOUSE) {
                    icon = "💔"; 
                    color = 0xFFAA4444;
                } else {
                    RelationshipState rs = to.data != null ? to.data.getRelationshipState() : RelationshipState.SINGLE;
                    icon = switch (rs) {
                        case ENGAGED -> "◇";
                        case WIDOW   -> "†";
                        default      -> "♥"; 
                    };
                }

                if (!icon.isEmpty()) {
                    int midX = (x1 + x2) / 2;
                    int midY = (y1 + y2) / 2;
                    // Clears a 14 by 14 square behind the icon so the line does not cross it.
                    ctx.method_25294(midX - 7, midY - 7, midX + 7, midY + 7, COL_BG); 
                    ctx.method_27534(field_22787.field_1772, class_2561.method_43470(icon).method_27692(class_124.field_1070), midX, midY - 4, color);
                }
            }
        }

        LayoutNode hovered = null;
        class_327 tr = field_22787.field_1772;
        // Hover uses the same transform as clicks, and the loop does not break, so the last match
        // wins; that node is also the one drawn on top.
        for (LayoutNode node : nodes) {
            int nx = (int) (ox + node.x * zoom);
            int ny = (int) (oy + node.y * zoom);
            int nw = (int) (NODE_W * zoom);
            int nh = (int) (NODE_H * zoom);
            boolean isHovered = mouseX >= nx && mouseX <= nx + nw && mouseY >= ny && mouseY <= ny + nh;
            if (isHovered && node.id != null) hovered = node;
            drawNode(ctx, tr, node, nx, ny, nw, nh, isHovered);
        }

        FamilyTreeNode sel = family.get(focusedId);
        String titleStr = sel != null ? sel.getName() + "'s Family Tree" : "Family Tree";
        ctx.method_27534(tr, class_2561.method_43470(titleStr), field_22789 / 2, 8, 0xFFFFFFFF);
        ctx.method_27535(tr, class_2561.method_43470("Drag: pan  •  Scroll: zoom  •  Click: focus").method_27692(class_124.field_1063), 6, field_22790 - 22, 0xFF666677);

        if (doneButton != null) doneButton.method_25394(ctx, mouseX, mouseY, delta);

        // The tooltip lists the name, profession, a deceased line and, unless the state is SINGLE,
        // the relationship.
        if (hovered != null && hovered.data != null) {
            List<class_2561> tip = new ArrayList<>();
            tip.add(class_2561.method_43470(Objects.requireNonNullElse(hovered.data.getName(), "???")).method_27692(class_124.field_1068)); 
            tip.add(hovered.data.getProfessionText().method_27692(class_124.field_1080));
            if (hovered.data.isDeceased()) tip.add(class_2561.method_43470("Deceased").method_27692(class_124.field_1061));
            
            RelationshipState rs = hovered.data.getRelationshipState();
            if (rs != RelationshipState.SINGLE) {
                // State names become lower case with spaces. When at least one partner name is
                // loaded, states starting with MARRIED_TO, plus ENGAGED and WIDOW, become a
                // sentence naming every loaded partner.
                String relationStr = rs.name().replace("_", " ").toLowerCase();
                
                List<UUID> allPartners = new ArrayList<>(PolygamyClientData.getSpouses(hovered.id));
                if (FamilyTreeNode.isValid(hovered.data.partner()) && !allPartners.contains(hovered.data.partner())) {
                    allPartners.add(0, hovered.data.partner());
                }
                
                if (!allPartners.isEmpty()) {
                    List<String> partnerNames = new ArrayList<>();
                    for (UUID pId : allPartners) {
                        FamilyTreeNode pNode = family.get(pId);
                        if (pNode != null && pNode.getName() != null) {
                            partnerNames.add(pNode.getName());
                        }
                    }
                    
                    if (!partnerNames.isEmpty()) {
                        String joinedNames = String.join(", ", partnerNames);
                        if (rs.name().startsWith("MARRIED_TO")) {
                            relationStr = "Married to " + joinedNames;
                        } else if (rs == RelationshipState.ENGAGED) {
                            relationStr = "Engaged to " + joinedNames;
                        } else if (rs == RelationshipState.WIDOW) {
                            relationStr = "Widow of " + joinedNames;
                        }
                    }
                }
                
                tip.add(class_2561.method_43470(relationStr).method_27692(class_124.field_1076));
            }
            ctx.method_51434(tr, tip, mouseX, mouseY);
        }
    }

    private void drawGrid(class_332 ctx) {
        // Dots are placed every 40 scaled pixels. Java's % keeps the sign of panX, so the first
        // dot may lie left of or above the screen, and the loops still step into view from there.
        int spacing = (int)(40 * zoom);
        if (spacing < 8) return;
        int offX = (int)(panX % spacing);
        int offY = (int)(panY % spacing);
        for (int x = offX; x < field_22789; x += spacing) {
            for (int y = offY; y < field_22790; y += spacing) {
                ctx.method_25294(x, y, x + 1, y + 1, 0xFF1A1A2A);
            }
        }
    }

    private void drawNode(class_332 ctx, class_327 tr, LayoutNode node, int x, int y, int w, int h, boolean hovered) {
        int bg = COL_NODE_BG;
        int border = COL_NODE_BORDER;
        boolean isCore = node.type == NodeType.FOCUSED;
        // A node whose id equals field_22787.field_1724.method_5667() gets the same gold border as
        // the focused node, unless it is hovered.
        boolean isPlayer = node.id != null && field_22787 != null && field_22787.field_1724 != null && node.id.equals(field_22787.field_1724.method_5667());

        if (node.data != null && node.data.isDeceased()) {
            bg = COL_DECEASED;
        }

        if (hovered) {
            border = 0xFFFFFFFF;
        } else if (isCore || isPlayer) {
            border = 0xFFFFD700; 
        }

        // The border is four one-pixel strips, and the inside is filled afterwards so the border
        // colour shows only at the edge.
        ctx.method_25294(x, y, x + w, y + 1, border);
        ctx.method_25294(x, y + h - 1, x + w, y + h, border);
        ctx.method_25294(x, y, x + 1, y + h, border);
        ctx.method_25294(x + w - 1, y, x + w, y + h, border);

        ctx.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, bg);

        if (node.data != null && node.data.isDeceased()) {
            // A translation to the node centre and a 3x scale sit between method_22903 and
            // method_22909, so only this X is enlarged; it is drawn before the name so the text
            // sits on top.
            ctx.method_51448().method_22903();
            ctx.method_51448().method_46416(x + w / 2f, y + h / 2f, 0);
            ctx.method_51448().method_22905(3.0f, 3.0f, 1.0f);
            ctx.method_27534(tr, class_2561.method_43470("X").method_27692(class_124.field_1079), 0, -3, 0xFF000000);
            ctx.method_51448().method_22909();
        }

        if (node.data != null) {
            String name = node.data.getName();
            if (name == null || name.isBlank()) name = "???";
            String fullName = name;
            while (tr.method_1727(name) > w - 18 && name.length() > 1) name = name.substring(0, name.length() - 1);
            if (tr.method_1727(fullName) > w - 18) name += "…";
            
            int tc = node.data.isDeceased() ? 0xFFAA7777 : COL_TEXT;

            class_2561 profText = node.data.getProfessionText();
            String profStr = profText != null ? profText.getString() : "";
            
            // A blank or None profession is not shown and the name is centred alone; otherwise
            // name and profession share the node on two lines, with the profession trimmed to w -
            // 8.
            if (!profStr.isBlank() && !profStr.equalsIgnoreCase("None")) {
                String origProf = profStr;
                while (tr.method_1727(profStr) > w - 8 && profStr.length() > 1) profStr = profStr.substring(0, profStr.length() - 1);
                if (tr.method_1727(origProf) > w - 8) profStr += "…";
                
                int profColor = node.data.isDeceased() ? 0xFF774444 : COL_TEXT_DIM;
                
                ctx.method_27534(tr, class_2561.method_43470(name), x + w / 2, y + h / 2 - 10, tc);
                ctx.method_27534(tr, class_2561.method_43470(profStr), x + w / 2, y + h / 2 + 2, profColor);
            } else {
                ctx.method_27534(tr, class_2561.method_43470(name), x + w / 2, y + h / 2 - 4, tc);
            }

            String inferredGender = null;
            if (node.data.gender() != null) {
                String gStr = String.valueOf(node.data.gender()).toUpperCase();
                // FEM is tested before MAL because FEMALE also contains MAL, and WOMAN contains
                // MAN.
                if (gStr.contains("FEM") || gStr.contains("WOMAN") || gStr.contains("GIRL")) {
                    inferredGender = "FEMALE";
                } else if (gStr.contains("MAL") || gStr.contains("MAN") || gStr.contains("BOY")) {
                    inferredGender = "MALE";
                }
            }
            
            // Fall back to the parent role this node has for any known child
            if (inferredGender == null && node.id != null) {
                // A loaded node that names this person as father marks them male, and one that
                // names them as mother marks them female; the first such node decides.
                for (var fNode : family.values()) {
                    if (Objects.equals(node.id, fNode.father())) {
                        inferredGender = "MALE";
                        break;
                    } else if (Objects.equals(node.id, fNode.mother())) {
                        inferredGender = "FEMALE";
                        break;
                    }
                }
            }

            if ("FEMALE".equals(inferredGender)) {
                ctx.method_27535(tr, class_2561.method_43470("♀").method_27692(class_124.field_1076), x + w - 10, y + 3, 0xFFFFFFFF);
            } else if ("MALE".equals(inferredGender)) {
                ctx.method_27535(tr, class_2561.method_43470("♂").method_27692(class_124.field_1075), x + w - 10, y + 3, 0xFFFFFFFF);
            }
        } else {
            ctx.method_27534(tr, class_2561.method_43470("???").method_27692(class_124.field_1063), x + w / 2, y + h / 2 - 4, COL_TEXT_DIM);
        }
    }

    /**
     * Straight edges are a single one-pixel strip. Other edges are a horizontal strip at the
     * vertical midpoint, joined by vertical strips from each end.
     */
    private void drawLine(class_332 ctx, int x1, int y1, int x2, int y2) {
        if (x1 == x2) {
            ctx.method_25294(x1, Math.min(y1, y2), x1 + 1, Math.max(y1, y2), COL_LINE);
        } else if (y1 == y2) {
            ctx.method_25294(Math.min(x1, x2), y1, Math.max(x1, x2), y1 + 1, COL_LINE);
        } else {
            int midY = (y1 + y2) / 2;
            ctx.method_25294(Math.min(x1, x2), midY, Math.max(x1, x2) + 1, midY + 1, COL_LINE);
            ctx.method_25294(x1, Math.min(y1, midY), x1 + 1, Math.max(y1, midY) + 1, COL_LINE);
            ctx.method_25294(x2, Math.min(y2, midY), x2 + 1, Math.max(y2, midY) + 1, COL_LINE);
        }
    }

    /**
     * Set by any left press and cleared on left release; mouse movement pans the view only while
     * it is set.
     */
    private boolean dragging = false;

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // A left click on a node other than the focused one refocuses and requests its tree; the
        // layout changes only when setFamilyData next rebuilds it.
        if (button == 0) {
            dragging = true;
            for (LayoutNode node : nodes) {
                int nx = (int) (panX + node.x * zoom);
                int ny = (int) (panY + node.y * zoom);
                int nw = (int) (NODE_W * zoom);
                int nh = (int) (NODE_H * zoom);
                if (mx >= nx && mx <= nx + nw && my >= ny && my <= ny + nh && node.id != null && !node.id.equals(focusedId)) {
                    focusedId = node.id;
                    requestData(focusedId);
                    return true;
                }
            }
        }
        // Clicks that hit no node are passed on to the done button here.
        if (doneButton != null && doneButton.method_25402(mx, my, button)) return true;
        return false;
    }

    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        // Pan follows mouse movement one to one in screen pixels, whatever the zoom.
        if (button == 0 && dragging) {
            panX += dx;
            panY += dy;
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        if (button == 0) dragging = false;
        if (doneButton != null && doneButton.method_25406(mx, my, button)) return true;
        return false;
    }

    @Override
    public boolean method_25401(double mx, double my, double hAmount, double vAmount) {
        // Each scroll step scales zoom by 1.1 or 0.9, within 0.3 to 3.0, and moves pan so the
        // layout point under the cursor stays there. At zoom 1, pan 200 and cursor 300, scrolling
        // up gives zoom 1.1 and pan 300 + (200 - 300) * 1.1 = 190.
        double factor = vAmount > 0 ? 1.1 : 0.9;
        double newZoom = Math.max(0.3, Math.min(3.0, zoom * factor));
        // Pan by the zoom change actually applied, so the view stays put at the limits
        double applied = newZoom / zoom;
        panX = mx + (panX - mx) * applied;
        panY = my + (panY - my) * applied;
        zoom = newZoom;
        return true;
    }

    /**
     * Node role; drawing checks only FOCUSED, which gets the gold border.
     */
    @Environment(EnvType.CLIENT)
    enum NodeType { FOCUSED, SPOUSE, CHILD, PARENT, OTHER }
    /**
     * EX_SPOUSE edges get the broken heart; CHILD and PARENT edges are drawn as lines only.
     */
    @Environment(EnvType.CLIENT)
    enum EdgeType { SPOUSE, EX_SPOUSE, CHILD, PARENT }

    /**
     * x and y are the unscaled top-left corner in layout pixels, relative to the focused node.
     */
    @Environment(EnvType.CLIENT)
    record LayoutNode(UUID id, int x, int y, NodeType type, FamilyTreeNode data) {}
    @Environment(EnvType.CLIENT)
    record LayoutEdge(UUID from, UUID to, EdgeType type) {}
}
