/*
 * Builds Cap'n Proto messages with the schema's table and builder types, writes fields through
 * their setters or through the raw slot writers in Fields, and reads them back through the record
 * and reader types. Some tests read from records made by the builder itself (newConfig,
 * newResult), others turn the builder's segments into a MessageReader, as the engine's side would
 * see them. Each check pairs a written slot or pointer with the getter that must find it.
 */
package com.prideza.reality.schema;

import static org.capnproto.Fields.*;
import static org.junit.Assert.*;

import com.prideza.reality.data.schema.detection.PoseSchemaV2;
import org.capnproto.MessageBuilder;
import org.capnproto.MessageReader;
import org.capnproto.ReaderOptions;
import org.capnproto.StructBuilder;
import org.capnproto.StructFactory;
import org.junit.Test;

public class SchemaTest {
  // The message's root as the engine's side reads it.
  private static Object read(MessageBuilder m, StructFactory f) {
    // Reads the builder's current segments, so each call sees what was written up to then; the
    // last test reads twice to compare.
    return new MessageReader(m.getSegmentsForOutput(), ReaderOptions.DEFAULT_READER_OPTIONS).getRoot(f);
  }

  @Test
  public void configReadsBackWhatWasWritten() {
    ConfigTable t = (ConfigTable) new MessageBuilder().initRoot(ConfigSchema.configFactory);
    t.setMode(ModeFlags.FACE_GROUND_ATTACH);
    t.setQuality(QualityFlags.HIGH);
    t.setTimeout(5);
    SettingsTable s = t.getSettings();
    s.setWidth(640);
    s.setHeight(480);
    s.setFocus(3);
    ConfigRecord r = t.newConfig();
    // Short slots are counted in 16-bit units, so the config's values sit at slots 0, 2 and 4.
    assertEquals(5, getShort(r, 0));
    assertEquals(3, getShort(r, 2));
    assertEquals(4, getShort(r, 4));
    // Pointer 1 of the config record holds the settings struct.
    SettingsRecord sr = (SettingsRecord) getStruct(r, SettingsSchema.settingsFactory, 1);
    // The settings setters store one less than given: 640 is read back as 639, 480 as 479 and 3 as
    // 2.
    assertEquals(639, getShort(sr, 0));
    assertEquals(479, getShort(sr, 1));
    assertEquals(2, getShort(sr, 2));
  }

  @Test
  public void resultReadsSetAndNullPointers() {
    ResultTable t = (ResultTable) new MessageBuilder().initRoot(PoseSchema.poseFactory);
    // Pointer 0 is the features struct; its bits 2 and 3 are read back as detected and matched.
    StructBuilder f = (StructBuilder) getStruct(t, FeatureSchema.featureFactory, 0);
    setBool(f, 2);
    setBool(f, 3);
    // Data at pointer 2 is read back as the pose bytes.
    setData(t, 2, new byte[] {7, 8, 9});
    ImageSummary s = t.getSummary();
    setBool(s, 0);
    assertNotNull(s.getTarget());
    // Pointer 6 holds the header whose first short the loop below rewrites.
    ImageHeader h = (ImageHeader) getStruct(t, ImageSchemaRoot.headerFactory, 6);
    ResultRecord r = t.newResult();
    assertTrue(r.isValid());
    assertTrue(r.getFeatures().isDetected());
    assertTrue(r.getFeatures().isMatched());
    assertArrayEquals(new byte[] {7, 8, 9}, r.getPose().toArray());
    assertTrue(r.isLost());
    assertTrue(r.getCamera().isTracking());
    assertFalse(isNull(r.getCamera(), 0));
    assertFalse(r.hasMesh());
    assertTrue(r.hasTiming());
    int[] want = {TrackingState.UNSPECIFIED, TrackingState.NOT_AVAILABLE, TrackingState.LIMITED,
        TrackingState.NORMAL, TrackingState._NOT_IN_SCHEMA};
    // Codes 0 to 3 give the four named states in order; 7, outside the schema, gives
    // _NOT_IN_SCHEMA.
    short[] codes = {0, 1, 2, 3, 7};
    for (int i = 0; i < codes.length; i++) {
      setShort(h, 0, codes[i]);
      // The header is rewritten each pass and read through the same record, so getTiming sees the
      // builder's live data each time.
      assertEquals(want[i], r.getTiming().getTrackingState());
    }
  }

  @Test
  public void poseRecordReadsPoseDeviceAndScale() {
    MessageBuilder m = new MessageBuilder();
    StructBuilder j = (StructBuilder) m.initRoot(RecordSchema.recordFactory.factory);
    // Pose info at data pointer 0, device details at pointer 1, and the scale 1.5 in float slot 0.
    setData(j, 0, new byte[] {1, 2});
    getStruct(j, PoseSchemaV2.deviceDetailsFactory, 1);
    setFloat(j, 0, 1.5f);
    PoseRecord r = (PoseRecord) read(m, RecordSchema.recordFactory.factory);
    assertArrayEquals(new byte[] {1, 2}, r.getPoseInfo().toArray());
    assertNotNull(r.getDevice());
    assertEquals(1.5f, r.getScale(), 0);
  }

  @Test
  public void deviceIsReadyOnceCalibrated() {
    MessageBuilder m = new MessageBuilder();
    MeshTable t = (MeshTable) m.initRoot(MeshSchema.meshFactory);
    // Before anything is written the device reads as not ready.
    assertFalse(((DeviceInfo) read(m, MeshSchema.meshFactory)).isReady());
    // Creating the calibration struct at pointer 0 is enough for a new read to report ready.
    getStruct(t, CalibrationSchema.calibrationFactory, 0);
    DeviceInfo d = (DeviceInfo) read(m, MeshSchema.meshFactory);
    assertTrue(d.isReady());
    assertNotNull(d.getCalibration());
  }
}
