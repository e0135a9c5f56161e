/*
 * Manages one reusable Box2D ground segment in a physics world. The constructor prepares a fixture
 * template. createSurface builds a line body from two points, but only when no segment exists.
 * dishowSurface destroys the body once both ends of the line fall outside a window around the
 * camera, then resets the markers, so the same object can accept a new segment.
 */
package com.nordelio.games.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class LineSurfaceEntity {
    public Body surfaceBody; // 地面物理对象
    public PhysicsWorld physicsWorld; //物理世界
    /**
     * -1 means no segment exists. It is set to the caller's key on creation and reset to -1 in
     * dishowSurface.
     */
    public int lineIndexValue = -1; // 所在线的索引值
    public FixtureDef groundFixtureDef = null;
    public GameScene mScene;
    public boolean isShowLine = false;// 是否已画线
    /**
     * One Line shape is reused for every segment, and only its endpoints change. It supplies the
     * geometry for createLineBody and the ends checked in dishowSurface.
     */
    public Line pLine = new Line(0, 0, -1, -1); // 所创建地面

    /**
     * 构造自有物理地形类
     *
     * @param pPhysicsWorld   物理世界模型
     * @param pElasticity     弹力比例
     * @param pFriction       玩家与地面摩擦力
     * @param pScene
     */
    public LineSurfaceEntity(PhysicsWorld pPhysicsWorld, float pElasticity, float pFriction, GameScene pScene) {
        physicsWorld = pPhysicsWorld;
        //地面线条
        groundFixtureDef = PhysicsFactory.createFixtureDef(0, pElasticity, pFriction);// 初始化地面的固定参数（模板）
        // Box2D never lets two fixtures with the same negative group index collide, so ground
        // segments using -3 ignore each other.
        groundFixtureDef.filter.groupIndex = -3;
        isShowLine = false;
    }

    /**
     * 创建地面（线段方式）
     *
     * @param pX1      开始X位置
     * @param pY1      开始Y位置
     * @param pX2      结束X位置
     * @param pY2      结束Y位置
     * @param pLineKey 当前线段标记
     */
    public boolean createSurface(float pX1, float pY1, float pX2, float pY2, int pLineKey) {
        boolean isGenerateSurface = false;
        // Only one segment can exist at a time. While one exists this returns false, and a new
        // segment is accepted only after dishowSurface clears the old one.
        if (surfaceBody == null && !isShowLine) {
            lineIndexValue = pLineKey;
            pLine.setPosition(pX1, pY1, pX2, pY2);
            surfaceBody = PhysicsFactory.createLineBody(physicsWorld, pLine, groundFixtureDef);// 创建地面
            surfaceBody.setUserData("5");
            isShowLine = true;
            isGenerateSurface = true;
        }
        return isGenerateSurface;
    }


    /**
     * 地面消失(物件时显示时需要与地面连线方式相一致)
     *
     * @param pCarmaMinPX 相机的最小X移动值
     */
    public void dishowSurface(float pCarmaMinPX) {
        // 线段完全移出可见范围时销毁地面
        if (isShowLine && surfaceBody != null) {
            // The window runs from pCarmaMinPX - 10 * RALE_SAMALL_VALUE to pCarmaMinPX + 2.2 *
            // CAMERA_WIDTH, and both ends must lie on the same side of it. For example, with
            // CAMERA_WIDTH 800, pCarmaMinPX 1000 and scale 1, the line is removed if both x values
            // are below 990 or both are above 2760. A line crossing the window is kept.
            if ((pLine.getX1() < pCarmaMinPX - CommonConst.RALE_SAMALL_VALUE * 10 && pLine.getX2() < pCarmaMinPX - CommonConst.RALE_SAMALL_VALUE * 10)
                    || (pLine.getX1() > CommonConst.CAMERA_WIDTH * 2.2f + pCarmaMinPX
                    && pLine.getX2() > CommonConst.CAMERA_WIDTH * 2.2f + pCarmaMinPX)) {
                // After the body is destroyed, the index and flag are reset so that createSurface
                // will build the next segment.
                destoryBody();
                lineIndexValue = -1;
                isShowLine = false;
            }
        }
    }

    /** 销毁绘画物件*/
    public void destoryBody() {

        // The null check makes a second call do nothing, because the field is cleared after the
        // body is destroyed.
        if (surfaceBody != null) {
            physicsWorld.destroyBody(surfaceBody);// 将对象从world里删除掉
            surfaceBody = null;
        }
    }
}
