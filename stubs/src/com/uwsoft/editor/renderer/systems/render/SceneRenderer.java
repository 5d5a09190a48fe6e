// Stand-in for the scene runtime's renderer: draws every entity's image, animation frame or
// label through a SpriteBatch, layer by layer ("" and others, then "game", then "UI").
package com.uwsoft.editor.renderer.systems.render;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntityListener;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.SpriteAnimationComponent;
import com.uwsoft.editor.renderer.components.TextureRegionComponent;
import com.uwsoft.editor.renderer.components.TintComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.components.ZIndexComponent;
import com.uwsoft.editor.renderer.components.label.LabelComponent;

/**
 * Draws each entity's texture region, current animation frame or centred label through one
 * SpriteBatch, in three passes by ZIndexComponent layer name: unnamed or other layers first, then
 * "game", then "UI". Within a layer, entities are drawn in the order they joined. This stub
 * hard-codes those layer names and that order, whereas the runtime takes layer order from the
 * scene's own layer data.
 */
public class SceneRenderer extends EntitySystem implements EntityListener {
    private final ComponentMapper<TransformComponent> transformCm = ComponentMapper.getFor(TransformComponent.class);
    private final ComponentMapper<DimensionsComponent> dimensionsCm = ComponentMapper.getFor(DimensionsComponent.class);
    private final ComponentMapper<TintComponent> tintCm = ComponentMapper.getFor(TintComponent.class);
    private final ComponentMapper<ZIndexComponent> zIndexCm = ComponentMapper.getFor(ZIndexComponent.class);
    private final ComponentMapper<TextureRegionComponent> regionCm = ComponentMapper.getFor(TextureRegionComponent.class);
    private final ComponentMapper<SpriteAnimationComponent> animationCm = ComponentMapper.getFor(SpriteAnimationComponent.class);
    private final ComponentMapper<LabelComponent> labelCm = ComponentMapper.getFor(LabelComponent.class);
    private final Family family = Family.all(TransformComponent.class).get();
    // Kept in the order entities joined (the engine's own arrays reorder on removal).
    private final Array<Entity> entities = new Array<>();
    private final GlyphLayout layout = new GlyphLayout();
    public final SpriteBatch batch = new SpriteBatch();
    public Viewport viewport;

    public SceneRenderer() {
        // Runs after every other system.
        super(Integer.MAX_VALUE);
    }

    @Override
    public void addedToEngine(Engine engine) {
        engine.addEntityListener(family, this);
    }

    @Override
    public void removedFromEngine(Engine engine) {
        engine.removeEntityListener(this);
        entities.clear();
    }

    @Override
    public void entityAdded(Entity entity) {
        entities.add(entity);
    }

    @Override
    public void entityRemoved(Entity entity) {
        entities.removeValue(entity, true);
    }

    @Override
    public void update(float deltaTime) {
        if (viewport == null) return;
        viewport.apply();
        batch.setProjectionMatrix(viewport.getCamera().combined);
        batch.begin();
        for (int layer = 0; layer < 3; layer++) {
            for (int i = 0; i < entities.size; i++) {
                Entity entity = entities.get(i);
                if (layerOf(entity) == layer) draw(entity, deltaTime);
            }
        }
        batch.end();
    }

    private int layerOf(Entity entity) {
        ZIndexComponent zIndex = zIndexCm.get(entity);
        if (zIndex == null) return 0;
        if ("game".equals(zIndex.layerName)) return 1;
        if ("UI".equals(zIndex.layerName)) return 2;
        return 0;
    }

    private void draw(Entity entity, float deltaTime) {
        TextureRegion region = null;
        TextureRegionComponent regionComponent = regionCm.get(entity);
        if (regionComponent != null) region = regionComponent.region;
        SpriteAnimationComponent animation = animationCm.get(entity);
        if (animation != null) {
            animation.stateTime += deltaTime;
            region = animation.animation.getKeyFrame(animation.stateTime);
        }
        LabelComponent label = labelCm.get(entity);
        if (region == null && label == null) return;

        TransformComponent t = transformCm.get(entity);
        Color color = tintCm.get(entity).color;
        if (region != null) {
            DimensionsComponent d = dimensionsCm.get(entity);
            batch.setColor(color);
            batch.draw(region, t.x, t.y, t.originX, t.originY, d.width, d.height, t.scaleX, t.scaleY, t.rotation);
        }
        if (label != null) {
            // Centred on (x, y).
            layout.setText(label.font, label.getText(), color, 0, Align.left, false);
            label.font.draw(batch, layout, t.x - layout.width / 2, t.y + layout.height / 2);
        }
    }
}
