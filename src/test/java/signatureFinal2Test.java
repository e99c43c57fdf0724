import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

//starts the real sketch as main does and drives it through its own event queue
public class signatureFinal2Test {
  signatureFinal2 sketch;
  File folder; //sketch path, so saved images stay out of the work tree

  @Before
  public void start() throws Exception {
    folder = Files.createTempDirectory("signature").toFile();
    sketch = new signatureFinal2();
    PApplet.runSketch(new String[] { "--sketch-path=" + folder, "signatureFinal2" }, sketch);
    frames(3);
  }

  @After
  public void stop() {
    sketch.noLoop();
    sketch.getSurface().setVisible(false);
  }

  //wait until the sketch has drawn n more frames
  void frames(int n) throws InterruptedException {
    int end = sketch.frameCount + n;
    long limit = System.currentTimeMillis() + 10000;
    while (sketch.frameCount < end) {
      assertTrue("sketch stopped drawing", System.currentTimeMillis() < limit);
      Thread.sleep(5);
    }
  }

  void post(int action, int x, int y) {
    sketch.postEvent(new MouseEvent(null, System.currentTimeMillis(), action, 0, x, y, PApplet.LEFT, 1));
  }

  //press and release at once, as a click on the date
  void click(int x, int y) throws InterruptedException {
    post(MouseEvent.PRESS, x, y);
    post(MouseEvent.RELEASE, x, y);
    frames(2);
  }

  //buttons fire from draw while held, so the press lasts a few frames
  void button(int num) throws InterruptedException {
    int x = 60 + num*300 + 100, y = sketch.height - 15;
    post(MouseEvent.PRESS, x, y);
    frames(3);
    post(MouseEvent.RELEASE, x, y);
    frames(2);
  }

  void key(char k, int code) throws InterruptedException {
    sketch.postEvent(new KeyEvent(null, System.currentTimeMillis(), KeyEvent.PRESS, 0, k, code, false));
    frames(2);
  }

  //the cursor comes to the handle before it is pressed, as a user's does
  void press(int x, int y) throws InterruptedException {
    post(MouseEvent.MOVE, x, y);
    frames(2);
    post(MouseEvent.PRESS, x, y);
    frames(2);
  }

  void drag(int x, int y) throws InterruptedException {
    post(MouseEvent.DRAG, x, y);
    frames(3);
  }

  @Test
  public void startShowsSignatureTodayAndButtons() {
    LocalDate today = LocalDate.now();
    assertEquals(1300, sketch.width);
    assertEquals(220, sketch.height);
    assertEquals(4, sketch.buttonslist.size());
    assertEquals(0, sketch.signatureNum);
    assertEquals(today.getMonthValue(), sketch.m1*10 + sketch.m2);
    assertEquals(today.getDayOfMonth(), sketch.d1*10 + sketch.d2);
    assertEquals(today.getYear(), 2000 + sketch.y1*10 + sketch.y2);
    assertEquals(10 + sketch.signatures[0].width + 50, sketch.monthX);
  }

  @Test
  public void changeSignatureStepsThroughFiveAndBack() throws Exception {
    int[] seen = new int[5];
    for (int i = 0; i < 5; i++) {
      key('s', 83);
      seen[i] = sketch.signatureNum;
    }
    assertArrayEquals(new int[] { 1, 2, 3, 4, 0 }, seen);
    //a held button fires once, and the date follows the new signature
    button(1);
    assertEquals(1, sketch.signatureNum);
    assertEquals(10 + sketch.signatures[1].width + 50, sketch.monthX);
  }

  @Test
  public void showHideDateToggles() throws Exception {
    button(0);
    assertFalse(sketch.showDate);
    button(0);
    assertTrue(sketch.showDate);
  }

  @Test
  public void resetReadsTodayAgain() throws Exception {
    LocalDate today = LocalDate.now();
    click(sketch.dayX + 5, sketch.height/2 - 20);
    click(sketch.yearX + 5, sketch.height/2 + 20);
    assertNotEquals(today.getYear(), sketch.y);
    button(2);
    assertEquals(today.getDayOfMonth(), sketch.d);
    assertEquals(today.getYear(), sketch.y);
  }

  @Test
  public void clicksAboveRaiseAndBelowLowerTheDate() throws Exception {
    int m = sketch.m, d = sketch.d, y = sketch.y, up = sketch.height/2 - 20, down = sketch.height/2 + 20;
    click(sketch.monthX + 5, up);
    click(sketch.dayX + 5, down);
    click(sketch.yearX + 5, up);
    assertEquals(m%12 + 1, sketch.m);
    assertEquals(d == 1 ? 31 : d - 1, sketch.d);
    assertEquals(y + 1, sketch.y);
    //outside the bands or between fields nothing changes
    click(sketch.monthX + 5, sketch.height/2);
    click(sketch.monthX + 5, up - 40);
    click(sketch.monthX - 5, up);
    assertEquals(m%12 + 1, sketch.m);
  }

  @Test
  public void monthDayAndYearWrapBothWays() throws Exception {
    int m = sketch.m, d = sketch.d, y = sketch.y, up = sketch.height/2 - 20, down = sketch.height/2 + 20;
    //a full round in each direction comes back to the start only if it wraps
    for (int i = 0; i < 12; i++) click(sketch.monthX + 5, up);
    assertEquals(m, sketch.m);
    for (int i = 0; i < 12; i++) click(sketch.monthX + 5, down);
    assertEquals(m, sketch.m);
    for (int i = 0; i < 31; i++) click(sketch.dayX + 5, up);
    assertEquals(d, sketch.d);
    for (int i = 0; i < 31; i++) click(sketch.dayX + 5, down);
    assertEquals(d, sketch.d);
    //the year is drawn as 20 and two digits, so it keeps within 2000 to 2099
    for (int i = 2000; i <= y; i++) click(sketch.yearX + 5, down);
    assertEquals(2099, sketch.y);
    click(sketch.yearX + 5, up);
    assertEquals(2000, sketch.y);
  }

  @Test
  public void draggingTheHandleMovesTheDateWithinBounds() throws Exception {
    int handleX = sketch.signatures[0].width;
    press(handleX + 20, 50);
    assertTrue(sketch.scaleBoolean);
    drag(handleX + 40, 40);
    assertEquals(70, sketch.wiggleRoom);
    assertEquals(-10, sketch.heightWiggle);
    assertEquals(10 + handleX + 70, sketch.monthX);
    drag(handleX + 1000, -100);
    assertEquals(400, sketch.wiggleRoom);
    assertEquals(-20, sketch.heightWiggle);
    post(MouseEvent.RELEASE, handleX + 1000, -100);
    frames(2);
    assertFalse(sketch.scaleBoolean);

    //the handle is now drawn at y 20 to 40: a press there grabs it, one below does not
    press(handleX + 20, 50);
    assertFalse(sketch.scaleBoolean);
    post(MouseEvent.RELEASE, handleX + 20, 50);
    press(handleX + 20, 30);
    assertTrue(sketch.scaleBoolean);
    drag(handleX - 1000, 1000);
    assertEquals(30, sketch.wiggleRoom);
    assertEquals(50, sketch.heightWiggle);
    post(MouseEvent.RELEASE, handleX - 1000, 1000);
    press(handleX + 20, 100);
    assertTrue(sketch.scaleBoolean);
  }

  //waits for the one image in output/, reads it and deletes it
  BufferedImage saved() throws Exception {
    File output = new File(folder, "output");
    long limit = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < limit) {
      File[] files = output.listFiles();
      if (files != null && files.length == 1) {
        assertTrue(files[0].getName().matches("signature" + sketch.d + "-" + sketch.m + "-\\d+\\.png"));
        BufferedImage image = ImageIO.read(files[0]);
        if (image != null) {
          files[0].delete();
          return image;
        }
      }
      Thread.sleep(20);
    }
    fail("no image saved");
    return null;
  }

  static int alpha(BufferedImage image, int x, int y) {
    return image.getRGB(x, y) >>> 24;
  }

  @Test
  public void makeImageSavesOnlyWhatThePreviewShows() throws Exception {
    int mid = sketch.height/2, firstEnd = sketch.endOfDate - 35;
    key('\n', 10);
    assertTrue(sketch.millis() - sketch.snapTimer < sketch.snapInterval);
    assertTrue(sketch.fade > 0);
    BufferedImage first = saved();
    assertEquals(1300, first.getWidth());
    assertEquals(220, first.getHeight());
    assertEquals(0, alpha(first, 0, 0));
    assertEquals(255, alpha(first, 380, mid));
    assertEquals(0, alpha(first, sketch.monthX - 5, mid));
    assertEquals(255, alpha(first, firstEnd, mid));

    //printed name is narrower: the second image must not keep the first one's content
    key('s', 83);
    key('s', 83);
    button(3);
    BufferedImage second = saved();
    assertEquals(255, alpha(second, 20, mid));
    assertEquals(0, alpha(second, 380, mid));
    assertEquals(255, alpha(second, sketch.monthX + 5, mid));
    assertEquals(0, alpha(second, firstEnd, mid));
  }
}
