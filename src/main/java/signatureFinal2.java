import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PGraphics;
import processing.core.PImage;

public class signatureFinal2 extends PApplet {
//buttons for ui interface
ArrayList<buttonClass> buttonslist = new ArrayList<buttonClass>();

//date
int d1, d2;
int m1, m2;
int y1, y2; //loads of variables for keeping track of the day month year
int m,d,y;

PImage[] numberImages = new PImage [12]; // 10 numbers and one slash forward and backward
PImage[] signatures = new PImage [6]; 
PImage slash, slash2, signature, ssignature;
PGraphics alphaG, salphaG, emptySig; //empty PGraphics to put things on and to make transparent images
boolean skinny = true;

PFont font;

//locations
int monthX, dayX, yearX; //locations of the different numbers in the date
int monthW, dayW, yearW; //size of each number
int textcounter = 0; //to count down

//saving stuff -- is used for making a fade through white after a save
long snapTimer; 
int snapInterval = 3000; //how long the save fade is shown
int fade; //controls fading

int signatureNum = 0;

boolean showDate = true; //boolean to bypass the date
int wiggleRoom = 50; //controls horz space between sig and date
boolean scaleBoolean = false; //this kicks on when one wants to scale the signature  gap
int startscale;
boolean mouseFlag; //in charge of making sure one release, stopping rapidfire
int endOfDate; //used in create image just to document the last width of the graphic
int heightWiggle = 0; //controls vertical offset of the date
boolean setbackground; //flags that the background needs a redraw

public void setup() {
  buttonslist = new ArrayList<buttonClass>();

  for (int i = 0; i<4; i++) {
    // Buttons sit at x = 60, 360, 660, 960 along the bottom strip.
    buttonslist.add(new buttonClass(60+i*300, height - 30, 200, 30, i));
  }
  
  font = createFont("helvetica", 20);
  textFont(font); //created font

  alphaG = createGraphics(width, height); //big graphic!
  salphaG = createGraphics(width, height); //second big graphic


  //numbers and slashes
  numberImages [0] = loadImage("numbers/zero.png");
  numberImages [1] = loadImage("numbers/one.png");
  numberImages [2] = loadImage("numbers/two.png");
  numberImages [3] =  loadImage("numbers/three.png");
  numberImages [4] = loadImage("numbers/four.png");
  numberImages [5] =  loadImage("numbers/five.png");
  numberImages [6] = loadImage("numbers/six.png");
  numberImages [7] = loadImage("numbers/seven.png");
  numberImages [8] = loadImage("numbers/eight.png");
  numberImages [9] = loadImage("numbers/nine.png");
  numberImages [10] = loadImage("numbers/slash.png");
  numberImages [11] = loadImage("numbers/slash2.png");

  //signature images
  signatures[0] = loadImage("signature/signature.png");
  signatures[1] = loadImage("signature/signature2.png");
  signatures[2] = loadImage("signature/printedName.png");
  signatures[3] = loadImage("signature/initials.png");
  //this makes a blank signature
  emptySig = createGraphics(signatures[0].width, signatures[0].height);
  signatures[4] = emptySig;
  signatures[5] = emptySig;

  //get todays date and store in variables
  d = day(); //processing day, month, year
  m =  month();
  y = year();


  // Starting already expired keeps the save fade hidden on launch.
  snapTimer = millis()-snapInterval; //start the timer expired so the save fade isn't shown initially
}


/**
 * Redraws the whole preview every frame from the current date fields, signature choice and gap
 * settings, then draws the overlay, handle, status text and buttons on top.
 */
public void draw() {
  background(255);
  //break out each date field into individual digits
  d1 = d/10;
  d2 = d%10;
  m1 = m/10;
  m2 = m%10;
  // Example: 2024 gives 24, so y1=2 and y2=4; the digits stay in 0..9 only while y is within
  // 2000..2099.
  int twoDigitYear = y-2000; // subtracts 2000 from the four digit year to get the two digit year, split into digits like day and month
  y1 = twoDigitYear/10;
  y2 = twoDigitYear%10;


  int locX = 10; //x location of first image
  //draw the current signature
  image(signatures[signatureNum], locX, height/2-signatures[signatureNum].height/2);
  // monthX, dayX and yearX recorded below are what mouseReleased uses for hit testing, so they
  // must follow the drawn layout.
  locX += signatures[signatureNum].width+wiggleRoom; //advance the location variable including the extra wiggle room (can be adjusted)
  monthX = locX; //store the location of where month starts

  if(showDate){  //if we're displaying the date then
  image(numberImages[m1], locX, height/2-numberImages[m1].height/2+heightWiggle); //draw the first digit of the month
  locX += numberImages[m1].width;
  image(numberImages[m2], locX, height/2-numberImages[m2].height/2+heightWiggle); //second digit of month
  locX += numberImages[m2].width;
  image(numberImages[10], locX, height/2-numberImages[10].height/2+heightWiggle); //forward slash
  locX += numberImages[10].width;

  dayX = locX; //store location of beginning of day

  image(numberImages[d1], locX, height/2-numberImages[d1].height/2+heightWiggle);  //first digit
  locX += numberImages[d1].width;
  image(numberImages[d2], locX, height/2-numberImages[d2].height/2+heightWiggle); //second digit
  locX += numberImages[d2].width;
  image(numberImages[11], locX, height/2-numberImages[11].height/2+heightWiggle); //second slash
  locX += numberImages[11].width;

  yearX = locX; //documents location of the beginning of the year

  // The leading "20" is always drawn from images 2 and 0, whatever y holds.
  image(numberImages[2], locX, height/2-numberImages[2].height/2+heightWiggle); //leading "20" of the year
  locX += numberImages[2].width;
  image(numberImages[0], locX, height/2-numberImages[0].height/2+heightWiggle);
  locX += numberImages[0].width;
  image(numberImages[y1], locX, height/2-numberImages[y1].height/2+heightWiggle); //two year digits from variables
  locX += numberImages[y1].width;
  image(numberImages[y2], locX, height/2-numberImages[y2].height/2+heightWiggle);

  endOfDate = locX + numberImages[y2].width+30; //the end of the date gets recorded here, allows us to create image correctly
  }
  
  locX += numberImages[y2].width;  




  image(salphaG, 0, 0); //place  graphic on top



  //interface stuff
  fill(255);

  int handleX = signatures[signatureNum].width; //x position of the gap handle
  line(handleX, 20, handleX, 100); //line marking the end of the signature

  rect(handleX-4, 40+heightWiggle, wiggleRoom+8, 20); //make rectangle and account for how wide sig gap is

  if (scaleBoolean) {
    fill(1);
  }

  triangle(handleX, 50+heightWiggle, handleX+10, 45+heightWiggle, handleX+10, 55+heightWiggle);
  triangle(handleX+wiggleRoom, 50+heightWiggle, handleX+wiggleRoom-10, 45+heightWiggle, handleX+wiggleRoom-10, 55+heightWiggle);

  //widths of the date fields, used for click detection
  monthW = numberImages[m1].width + numberImages[m2].width;
  dayW = numberImages[d1].width + numberImages[d2].width;
  // Four images wide because the fixed "20" belongs to the clickable year.
  yearW = numberImages[y1].width + numberImages[y2].width + numberImages[2].width + numberImages[0].width; //note our borders
  fill(0);

  text("PNG Signature and Date Generator", 20, 20); 
  
  textFont(font, 16);
  if (textcounter>0){
  textcounter--;
  text("Signature Saved", width-700, 20);
  }

  textFont(font, 20);

  //fade down screen after save
  if(millis()-snapTimer<snapInterval){
  if (fade>0){
  fade--;   
  }
  fill(255,fade);
  rect(0,0,width,height);
  fill(30,70,180);
  text("saving signature and date into output folder", width-720, 20);
  }

  if (scaleBoolean){ //if in scaling mode then set screen to redraw so that graphics interact together
  setbackground = true; 
  // Adds only this frame's mouse movement, so dragging the handle moves the date by the same
  // amount of pixels.
  heightWiggle += (mouseY-pmouseY); //record delta and use to scale up and down
  heightWiggle = constrain(heightWiggle, -20, 50); //lock it down
  wiggleRoom += (mouseX-pmouseX);
  wiggleRoom = constrain(wiggleRoom, 30,400); //got locked down too!
 
  }

  //parse through the buttons to check click, will be hard if buttons overlap
  for(int i = buttonslist.size()-1; i >= 0; i--) {
    buttonClass dbutton = buttonslist.get(i);
    dbutton.display();
  }
}

//start scaling by pressing on the gap handle
public void mousePressed() {
  // Hit area starts just right of the signature's edge and widens with the current gap.
  if (mouseY<60+heightWiggle && mouseY>40+heightWiggle && mouseX>signatures[signatureNum].width && mouseX<signatures[signatureNum].width+ 30 +wiggleRoom)
    scaleBoolean = true;
}

//check if one clicks on a date and then adust date accordingly
public void mouseReleased() {
  scaleBoolean =false;

  // A 40 px band above the vertical centre increments and one below decrements; a click exactly on
  // height/2 does neither.
  if (mouseY < height/2 && mouseY > height/2-40) { //if in the upper part of the date
    // upper half -- increment

    if (mouseX > monthX && mouseX < monthX+monthW) { //if in the month
      m++;
      if (m>12) {
        m=1;
      }
    }
    if (mouseX > dayX && mouseX < dayX+dayW) {  //if in he day
      d++;
      // Day wraps at 31 for every month.
      if (d>31) {
        d=1;
      }
    }
    if (mouseX > yearX && mouseX < yearX+yearW) { //if in the year
      y++;
      if (y>2099) {
        y=2000;
      }
    }
    // A fresh graphic replaces the overlay so nothing drawn earlier stays on screen.
    salphaG = createGraphics(width, height);
  }
  if (mouseY > height/2 && mouseY < height/2+40) {

    // lower half -- decrement
    if (mouseX > monthX && mouseX < monthX+monthW) {
      m--;
      if (m<1) {
        m=12;
      }
    }
    if (mouseX > dayX && mouseX < dayX+dayW) {
      d--;
      if (d<1) {
        d=31;
      }
    }
    if (mouseX > yearX && mouseX < yearX+yearW) {
      y--;
      if (y<2000) {
        y=2099;
      }
    }
    salphaG = createGraphics(width, height);
  }
}

//press s to cycle signatures

public void keyPressed() {

  if (key == 's') {
    signatureNum++;
    // Wraps after index 4, so signatureNum stays within 0..4.
    if (signatureNum>=5) {
      signatureNum = 0;
    }
  }

  //if you hit enter then make a graphic
  if (keyCode == ENTER) {
    snapTimer = millis();
    fade = 255;
    makeGraphic();
  }
}


// buttons

class buttonClass {
  int xloc, yloc, w, h;
  int num, counter = 200;

  buttonClass(int _x, int _y, int _w, int _h, int _num) {
    xloc = _x; 
    yloc = _y; 
    w = _w; 
    h = _h;
    num = _num;
  }

  public void display() {

    noFill();
    fill(200, 200);

    if (mouseX>xloc && mouseX<xloc+w && mouseY>yloc && mouseY<yloc+h) { //arm
      fill(140, 200);
      // mouseFlag makes a held press fire once; it is cleared only while the cursor is over a
      // button with the mouse up.
      if (mousePressed && !mouseFlag) {
        mouseFlag = true;
          if(num == 0) {
            showDate = !showDate;
            setbackground = true;
          }
          if (num == 1) {
            signatureNum++;
            if (signatureNum>=5) {
              signatureNum = 0;
            }
            setbackground = true;
          }

          if (num == 2) {
            
            // Reset reads the system date again, as setup does.
            d = day(); //processing day, month, year
            m =  month();
            y = year();
            setbackground = true;
        }

          if(num == 3) {
            snapTimer = millis();
            fade = 255;
            makeGraphic();
          }
          
        }
        if (!mousePressed) mouseFlag = false;
      }
   


    //draw the button
    noStroke();
    rect(xloc, yloc, w, h);
    fill(1);
    switch (num) {
    case 0:
      text("Show/hide date", xloc+10, yloc+26); 
      break;
    case 1:
      text("Change Signature", xloc+10, yloc+26); 
      break;
    case 2:
      text("Reset to Today", xloc+10, yloc+26); 
      break;
    case 3:
      text("Make Image", xloc+10, yloc+26); 
      break;      
    }
    stroke(1);
  }
}

//render the signature and date into the offscreen graphic and save it

public void makeGraphic() {
  int locX = 10; //x location of first image

  alphaG.beginDraw();
  alphaG.clear(); //start each image empty
  alphaG.smooth();
  alphaG.image(signatures[signatureNum], locX, height/2-signatures[signatureNum].height/2);
  locX += signatures[signatureNum].width+wiggleRoom; //locX is adjusted over by the width of the signature and the wiggleroom
  // Updating these keeps click hit testing aligned with what was just rendered.
  monthX = locX;

  if(showDate){  //if we're displaying the date then
  alphaG.image(numberImages[m1], locX, height/2-numberImages[m1].height/2+heightWiggle);
  locX += numberImages[m1].width;
  alphaG.image(numberImages[m2], locX, height/2-numberImages[m2].height/2+heightWiggle);
  locX += numberImages[m2].width;
  alphaG.image(numberImages[10], locX, height/2-numberImages[10].height/2+heightWiggle);
  locX += numberImages[10].width;

  dayX = locX;

  alphaG.image(numberImages[d1], locX, height/2-numberImages[d1].height/2+heightWiggle);
  locX += numberImages[d1].width;
  alphaG.image(numberImages[d2], locX, height/2-numberImages[d2].height/2+heightWiggle);
  locX += numberImages[d2].width;
  alphaG.image(numberImages[11], locX, height/2-numberImages[11].height/2+heightWiggle);
  locX += numberImages[11].width;

  yearX = locX;

  alphaG.image(numberImages[2], locX, height/2-numberImages[2].height/2+heightWiggle);
  locX += numberImages[2].width;
  alphaG.image(numberImages[0], locX, height/2-numberImages[0].height/2+heightWiggle);
  locX += numberImages[0].width;
  alphaG.image(numberImages[y1], locX, height/2-numberImages[y1].height/2+heightWiggle);
  locX += numberImages[y1].width;
  alphaG.image(numberImages[y2], locX, height/2-numberImages[y2].height/2+heightWiggle);

  endOfDate = locX + numberImages[y2].width+30; //the end of the date gets recorded here, allows us to create image correctly
  }
  locX += numberImages[y2].width;  //for space

  alphaG.endDraw(); //finish the graphic

  // Fields are joined with dashes, e.g. d=5, m=3, second 9 gives "output/signature5-3-9.png".
  alphaG.save("output/signature" + d + "-" + m + "-" + second() + ".png");
}
  /**
   * Processing requires size() inside settings() when run outside its editor.
   */
  public void settings() {  size(1300, 220); }
  static public void main(String[] passedArgs) {
    // The sketch's class name goes first so PApplet.main knows which sketch to launch; any
    // command-line arguments follow it.
    String[] appletArgs = new String[] { "signatureFinal2" };
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
