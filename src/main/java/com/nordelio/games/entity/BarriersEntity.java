package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.scene.F2FScene;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

/**
 * An obstacle with one sprite and a score. mStatus cycles DISAPPEAR → SHOWING → READY_DISAPPEAR →
 * DISAPPEAR, so the same instance can be reused.
 */
public class BarriersEntity extends F2FBaseEntity {
    public BaseSprite mToolSpr;// 显示对象
    public int mScore = 0;// 对应积分
    public int mType = 0; // 障碍渲染使用的类别

    /**
     * 障碍物构造
     *
     * @param pContext
     * @param pScene
     * @param pLayerIndex 显示层次
     * @param pRegion     生成图片
     * @param pType       类型
     */
    public BarriersEntity(F2FGameActivity pContext, F2FScene pScene, int pLayerIndex, TextureRegion pRegion, int pType) {
        super(1.0f);
        // With a null region no sprite is made and mStatus stays null. Every method below then
        // does nothing, because each one checks a specific status first. With a region,
        // setOutScreen(false, …) parks the sprite off screen and sets DISAPPEAR, which showTools
        // requires.
        if (pRegion != null) {
            mToolSpr = new BaseSprite(0.0f, 0.0f, 1.0f, pRegion, false);
            pScene.getLayer(pLayerIndex).addEntity(mToolSpr);
            mType = pType;
            // 置障碍物为不可见
            setOutScreen(false, mToolSpr);
        }
    }


    /**
     * 为多个障碍物添加移动
     *
     * @param pRectangle 图形
     * @param pFromY     Y起始位置
     */
    public void setEntityModifier(BaseRectangle pRectangle, float pFromY) {
        // 上下移动，形成随机障碍
        float pToY = pFromY + MathUtils.random(20.0f, 35.0f) * CommonConst.RALE_SAMALL_VALUE;
        // Each leg lasts 0.8–1.2 s, so one full round trip takes 1.6–2.4 s.
        float time = MathUtils.random(0.8f, 1.2f);
        // Bobs down and back without end, until clearShapeModifiers is called on collision or
        // disappearance.
        pRectangle.addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(new MoveYModifier(time, pFromY,
                pToY), new MoveYModifier(time, pToY, pFromY))));
    }


    /**
     * 显示对应物品
     *
     * @param pX      X位置
     * @param pY      Y位置
     * @param pWidth  宽度
     * @param pHeight 高度
     * @param pScore  分数
     */
    public void showTools(float pX, float pY, float pWidth, float pHeight, int pScore) {
        showEntity(pX, pY, pWidth, pHeight, mToolSpr);
        mScore = pScore;
    }

    /**
     * 显示对应的物品
     *
     * @param pX      位置信息
     * @param pY      位置信息
     * @param pWidth  宽度
     * @param pHeight 高度
     * @param pShape  显示对象
     */
    public void showEntity(float pX, float pY, float pWidth, float pHeight, BaseRectangle pShape) {

        // Only acts from DISAPPEAR. Repeated calls while the sprite is shown do not move it.
        if (mStatus == OBJECT_STATUS.DISAPPEAR) {
            // Centres the sprite in the slot and drops its bottom 8 units below the slot bottom.
            // For example, a slot width of 100 and sprite width of 40 give x = pX + 30. Sizes come
            // from mToolSpr even when pShape is a different shape.
            pShape.setPosition(pX + (pWidth - mToolSpr.getWidth()) * 0.5f, pY + pHeight - mToolSpr.getHeight() + 8);
            if (!pShape.isVisible()) {
                pShape.setVisible(true);
            }
            mStatus = OBJECT_STATUS.SHOWING;
        }

    }

    /**
     * 碰到物品
     */
    public void collisionTools() {
        if (mStatus == OBJECT_STATUS.SHOWING) {
            mToolSpr.clearShapeModifiers();
            mStatus = OBJECT_STATUS.READY_DISAPPEAR;
        }
    }

    /**
     * 物品消失
     */
    public void disappearTools() {
        if (mStatus == OBJECT_STATUS.READY_DISAPPEAR) {
            mToolSpr.clearShapeModifiers();
            // Hides the sprite, parks it off screen and resets mStatus to DISAPPEAR.
            setOutScreen(true, mToolSpr);
        }
    }
}
