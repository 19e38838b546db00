package com.prideza.reality.schema;

import static org.junit.Assert.*;

import com.prideza.reality.data.schema.detection.PoseSchemaV2;
import org.a.G;
import org.a.J;
import org.junit.Test;

public class SchemaTest {
  @Test
  public void configReadsBackWhatWasWritten() {
    ConfigTable t = (ConfigTable) new G().root(ConfigSchema.configFactory);
    t.setMode(ModeFlags.FACE_GROUND_ATTACH);
    t.setQuality(QualityFlags.HIGH);
    t.setTimeout(5);
    SettingsTable s = t.getSettings();
    s.setWidth(640);
    s.setHeight(480);
    s.setFocus(3);
    ConfigRecord r = t.newConfig();
    assertEquals(5, r.b(0));
    assertEquals(3, r.b(2));
    assertEquals(4, r.b(4));
    SettingsRecord sr = (SettingsRecord) r.a(SettingsSchema.settingsFactory, 1, null, 0);
    assertEquals(639, sr.b(0));
    assertEquals(479, sr.b(1));
    assertEquals(2, sr.b(2));
  }

  @Test
  public void resultReadsSetAndNullPointers() {
    ResultTable t = (ResultTable) new G().root(PoseSchema.poseFactory);
    J f = (J) t.a(FeatureSchema.featureFactory, 0, null, 0);
    f.setBool(2, true);
    f.setBool(3, true);
    t.setData(2, new byte[] {7, 8, 9});
    ImageSummary s = t.getSummary();
    s.setBool(0, true);
    assertNotEquals(s.b, s.getTarget().b);
    ImageHeader h = (ImageHeader) t.a(ImageSchemaRoot.headerFactory, 6, null, 0);
    ResultRecord r = t.newResult();
    assertTrue(r.isValid());
    assertTrue(r.getFeatures().isDetected());
    assertTrue(r.getFeatures().isMatched());
    assertArrayEquals(new byte[] {7, 8, 9}, r.getPose().a());
    assertTrue(r.isLost());
    assertTrue(r.getCamera().isTracking());
    assertFalse(r.getCamera().f(0));
    assertFalse(r.hasMesh());
    assertTrue(r.hasTiming());
    int[] want = {TrackingState.UNSPECIFIED, TrackingState.NOT_AVAILABLE, TrackingState.LIMITED,
        TrackingState.NORMAL, TrackingState._NOT_IN_SCHEMA};
    short[] codes = {0, 1, 2, 3, 7};
    for (int i = 0; i < codes.length; i++) {
      h.a(0, codes[i]);
      assertEquals(want[i], r.getTiming().getTrackingState());
    }
  }

  @Test
  public void poseRecordReadsPoseDeviceAndScale() {
    G g = new G();
    J j = (J) g.root(RecordSchema.recordFactory.a);
    j.setData(0, new byte[] {1, 2});
    j.a(PoseSchemaV2.dD, 1, null, 0);
    j.setFloat(0, 1.5f);
    PoseRecord r = (PoseRecord) g.root(RecordSchema.recordFactory.a, Integer.MAX_VALUE);
    assertArrayEquals(new byte[] {1, 2}, r.getPoseInfo().a());
    assertNotNull(r.getDevice());
    assertEquals(1.5f, r.getScale(), 0);
  }

  @Test
  public void deviceIsReadyOnceCalibrated() {
    G g = new G();
    MeshTable m = (MeshTable) g.root(MeshSchema.meshFactory);
    assertFalse(((DeviceInfo) g.root(MeshSchema.meshFactory, Integer.MAX_VALUE)).isReady());
    m.a(CalibrationSchema.calibrationFactory, 0, null, 0);
    DeviceInfo d = (DeviceInfo) g.root(MeshSchema.meshFactory, Integer.MAX_VALUE);
    assertTrue(d.isReady());
    assertNotNull(d.getCalibration());
  }

  @Test(expected = IllegalStateException.class)
  public void messageNestedPastTheLimitIsRefused() {
    G g = new G();
    ((ResultTable) g.root(PoseSchema.poseFactory)).a(FeatureSchema.featureFactory, 0, null, 0);
    ((ResultRecord) g.root(PoseSchema.poseFactory, 0)).getFeatures();
  }
}
