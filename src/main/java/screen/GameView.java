/*
 * Draws each frame of the game from a shared GameState onto a MIDP Graphics, choosing a screen
 * layout from state.mode. render is the only entry point; it sends each mode to a private routine,
 * and those routines build the frame from shared layers: background, units, markers or hearts, and
 * the score bar. Images sit in fields that loadImages fills and releaseImages or unloadLevelImages
 * clear, so loadImages must run before any render, and loadResultImage must run before the modes
 * that show resultImage. A few counters in the view, plus state.counter on the victory screen,
 * advance on each render call, so animation speed follows the frame rate.
 */
package screen;

import game.TextDrawer;
import config.GameConfig;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The image fields are public and start as null; releaseImages nulls most of them again, so after
 * a release, render needs a new loadImages call first.
 */
public final class GameView {
	
	// Reference to game state
    GameState state;
	
	// Animation states
	private int dotCount;
    /**
     * Advances only while a stunned unit is drawn and wraps through 0..5, so stunImages[0] shows
     * for three draws and stunImages[1] for the next three.
     */
    private int animFrame;
    /**
     * Wraps through 0..5, moving one step each time renderUnits draws a type 101 unit.
     */
    private int blinkTimer;
    
    // Images - labels and banners
    public Image backgroundImage;
    public Image resultImage;
    
    /**
     * loadImages gives enemyImages, monsterImages and weaponImages one frame each, so unit.frame
     * and unit.weaponFrame must stay below the array lengths set there.
     */
    public Image[] enemyImages;
    public Image[] monsterImages;
    public Image[] weaponImages;
    public Image heartImage;
    public Image heartEmptyImage;
    public Image[] attackImages;
    /**
     * extraIcons and labelImages are both indexed by target.iconIndex, and loadImages loads one
     * image into each.
     */
    public Image[] extraIcons;
    public Image[] labelImages;
    public Image marker;
    public Image winBanner;
    public Image loseBanner;
    
    // Images - numbers
    public Image[] numberDigits;
    /**
     * numberDigits and scoreDigits each hold ten images, where index n is the glyph drawNumber
     * uses for digit n.
     */
    public Image[] scoreDigits;
    
    // Images - panels and indicators
    public Image leftPanel;
    public Image rightPanel;
    public Image bottomLeftIcon;
    public Image bottomRightIcon;
    public Image panelMiddle;
    
    // Images - environment
    public Image[] signImages;
    /**
     * signImages has two entries, and renderBackground indexes it with sign[2] and (sign[2]+1)%2,
     * so sign[2] must be 0 or 1.
     */
    public Image[] cloudImages;
    /**
     * towerImages and towerTopImages each hold three images, matching the indexes 0 to 2 that
     * renderBackground derives from each tower's state.
     */
    public Image[] towerImages;
    public Image[] towerTopImages;
    public Image[] stunImages;
    public Image[] stackImages;
    public Image decorImage;
    
    // Text lines
    public String[] texts;
	
	/**
	 * Stores only the state; every image stays null until loadImages runs.
	 */
	public GameView(GameState state) {
        this.state = state;
    }
	
	/**
	 * Modes -1, 4, 5 and 100 share the playfield layout. Mode 11 and any value not listed draw
	 * nothing. The pause banner in mode -3 is painted without clearing first, so it lies over
	 * whatever the Graphics already holds.
	 */
	public final void render(Graphics g) {
        switch (state.mode) {
            case -3:
                // pause banner
                g.setColor(0);
                // The strip is 20 px tall and runs from height/2-18 to height/2+2; for a height of
                // 320 that is y 142 to 162, with the text drawn at y 149.
                g.fillRect(0, GameConfig.height / 2 - 20 + 2, GameConfig.width, 20);
                TextDrawer.drawTextCentered(g, "PAUSE", GameConfig.width / 2, GameConfig.height / 2 - 11, GameConfig.fontImage);
                break;
            case -2:
                renderMenu(g);
                break;
            case -1:
            case 4:
            case 5:
            case 100:
                renderPlayfield(g);
                break;
            case 1:
                renderLoadingScreen(g);
                break;
            case 2:
                renderVictoryScreen(g);
                break;
            case 3:
                renderPlayfieldWithResults(g);
                break;
            case 11:
                break;
            case 33:
                renderBackground(g);
                // With a BOTTOM anchor at height/2 plus half the banner height, the banner is
                // centred vertically; the bonus is then drawn under it, centred on width/2 (align
                // 1).
                g.drawImage(loseBanner, GameConfig.width/2,
                        GameConfig.height/2 + loseBanner.getHeight()/2, g.BOTTOM | g.HCENTER);
                drawNumber(g, numberDigits, GameConfig.width/2,
                        GameConfig.height/2 - numberDigits[0].getHeight()/2 + 20, GameState.bonus, 16, 1);
                break;
            default:
                break;
        }
    }

    private void renderMenu(Graphics g) {
        // Rows start 85 px above the bottom edge (5 px margin plus 80) and step 18 px each; for a
        // height of 320, row 0 fills y 231 to 249.
        int top = GameConfig.height - 5 - 80;
        
        for (int i = 0; i < state.controller.menuItems.length; i++) {
        	
        	// alternating row shades
        	if (i % 2 == 0) {
        		g.setColor(62, 62, 62);}
        	else {
        		g.setColor(42, 42, 42);}
        	
        	g.fillRect(0, top + i * 18 - 4, 100, 18);
        	
        	// In menu mode state.counter holds the index of the highlighted item, which is drawn
        	// with the selected font.
        	if (i == state.counter) {
        		TextDrawer.drawText(g, state.controller.menuItems[i], 15, top + i * 18, GameConfig.selectedImage);}
        	else {
        		TextDrawer.drawText(g, state.controller.menuItems[i], 15, top + i * 18, GameConfig.fontImage);}}
    }

    /**
     * Below scoreLimit both marker layers are drawn; at or above it, the row of hearts is drawn
     * instead.
     */
    private void renderResultsOverlay(Graphics g) {
        if (GameState.score < GameState.scoreLimit) {
            renderMarker(g, 1);
            renderMarker(g, 2);} 
        else {
            renderHearts(g);}}
    
    /**
     * After the loop, i equals target.count. The empty heart therefore goes at step count+offset,
     * and each step moves 24 px right and 12 px down; with count 3 and offset 1, the full hearts
     * sit at steps 0 to 2 and the empty one at step 4 (x+96, y+48).
     */
    private void renderHearts(Graphics g){
    	
    	int i;
    	
    	for(i = 0; i < state.target.count; i++){	
    		g.drawImage(heartImage, state.target.x + i * 24, state.target.y + i * 12, g.BOTTOM | g.LEFT);}
    	
    	g.drawImage(heartEmptyImage, state.target.x + (i + state.target.offset) * 24, state.target.y + (i + state.target.offset) * 12, g.BOTTOM | g.LEFT);}
    
    /**
     * Layer 1 holds the lower parts at the target position and layer 2 the parts raised 30 px and
     * moved right by half a heart; renderPlayfield draws the unit between them. Any target.kind or
     * id other than 1 or 2 draws nothing.
     */
    private void renderMarker(Graphics g, int id) {
        switch(id){
    		
    		case 1:
    			
    			switch(state.target.kind){
    				
    				case 1:
    					
    					g.drawImage(heartEmptyImage, state.target.x, 
                			              state.target.y, g.BOTTOM | g.LEFT);
    					
    					break;
    					
    				case 2:
    					
    					g.drawImage(heartEmptyImage, state.target.x, 
                			              state.target.y, g.BOTTOM | g.LEFT);
    					
    				
    					// The icon's x is the label's x from layer 2 (target.x + heart width/2 -
    					// 4) plus the label width, so the icon sits right after the label.
    					g.drawImage(extraIcons[state.target.iconIndex], 
    							(state.target.x + (heartImage.getWidth() / 2)) - 4 + 
    								(labelImages[state.target.iconIndex].getWidth()), 
    								state.target.y - 30, g.BOTTOM | g.LEFT);
    					break;}
    			
    			break;
    			
    		case 2:
    			
    			switch(state.target.kind){
    				
    				case 1:
    					
    					g.drawImage(heartImage, state.target.x+(heartImage.getWidth() / 2), 
                			              state.target.y-30, g.BOTTOM | g.LEFT);
    					break;
    					
    				case 2:
    					
    					g.drawImage(heartImage, state.target.x+(heartImage.getWidth() / 2), 
                			              state.target.y-30, g.BOTTOM | g.LEFT);
    					
    					// Drawn 3 px lower than the raised heart, so the label overlaps the
    					// heart's lower part.
    					g.drawImage(labelImages[state.target.iconIndex], 
    							(state.target.x + (heartImage.getWidth() / 2)) - 4, 
    								(state.target.y-30 + 3), g.BOTTOM | g.LEFT);
    					break;}
    			
    			break;}}
    
    /**
     * Types 6, 7, 77, 777 and 10 take the monster path, drawing a body, a weapon, an optional
     * attack flash and a stun icon. Every other type draws one enemy frame. The type 2 and type
     * 101 extras are checked separately afterwards.
     */
    private void renderUnits(Graphics g) {
        
        if(state.unit.type != 6 && state.unit.type != 7 && state.unit.type != 77 && state.unit.type != 777 && state.unit.type != 10){
        	
        	g.drawImage(enemyImages[state.unit.frame], state.unit.x, state.unit.y, g.BOTTOM | g.LEFT);
		                 
        	if(state.unit.type == 4){
		        		
        		if(GameState.score < GameState.scoreLimit){
	        			
	        		// The marker follows a line through (195, 205) with slope
	        		// (205-launchY)/(195-launchX-25). Multiplying before dividing keeps integer
	        		// precision; for example, with launchX 100 and launchY 165, a unit at x 265
	        		// gives 205 + 70*40/70 = 245.
	        		g.drawImage(marker, state.unit.x, 205+((state.unit.x-195)*(205-GameState.launchY)/(195-GameState.launchX-25)), g.BOTTOM | g.LEFT);}
	        			
	        		else {
	        			
	        			if(state.unit.x < state.target.x){
	        				
	        				// To the left of the target the marker's y grows by one pixel for
	        				// every two pixels of x, starting from 209 at x 208.
	        				g.drawImage(marker, state.unit.x, 209+((state.unit.x-208)/2), g.BOTTOM | g.LEFT);}
	        			
	        			else if(state.unit.x >= state.target.x + 25 && state.unit.x <= (state.target.x + 40 * state.target.count)){
	        				
	        				// Over the heart row (from target.x+25 to target.x+40*count) the
	        				// marker uses a different baseline of 173 at x 225. Between the two
	        				// ranges no marker is drawn.
	        				g.drawImage(marker, state.unit.x, 173+((state.unit.x-225)/2), g.BOTTOM | g.LEFT);}}}}
	        
	        else {
	        	
	        	// The flash is drawn only while the unit is low (height at most 3) and 2*(launchY
	        	// - y) is less than launchX - 25 - x. It is drawn before the monster, so the
	        	// monster covers it.
	        	if(2*(GameState.launchY - state.unit.y) < GameState.launchX - 25 - state.unit.x && (state.unit.height) <= 3){
	        			
	                    g.drawImage(attackImages[GameState.random(2)], 
	                			state.unit.weaponX, state.unit.weaponY, g.BOTTOM | g.LEFT);}
	                
		                g.drawImage(monsterImages[state.unit.frame], 
		                		state.unit.x, state.unit.y, g.BOTTOM | g.LEFT);
		                  
		                g.drawImage(weaponImages[state.unit.weaponFrame], state.unit.weaponX, 
		                			state.unit.weaponY, g.BOTTOM | g.LEFT);
		                
		                // Status -1 draws the stun icon above the unit, height*3 px higher, so it
		                // rises with the unit.
		                if(state.unit.status == -1){
		                	
		                        animFrame = (animFrame+1)%6;
		                        
		                        g.drawImage(stunImages[(animFrame<=2)?0:1], state.unit.x, state.unit.y - (state.unit.height * 3), 
		                        		g.BOTTOM | g.HCENTER);}}
        
        // This check runs after the main branch, so a type 2 unit gets its enemy frame first and
        // then ten lines fanning from (x, y-10) to (x-5, y-15) through (x-5, y-24).
        if (state.unit.type == 2)	{
        	
        		g.setColor(0xD3B288);
        		
        		int k;
        		
        		for(k = 0; k < 10; k++){
        			
        			g.drawLine(state.unit.x, state.unit.y - 10, state.unit.x - 5, state.unit.y - 10 - 5 - k);}} 
        
            else {
            
            	if(state.unit.type == 101){
            		
            			if(blinkTimer < 5){
            				
            				blinkTimer++;}
            			
            			else {
            				
            				blinkTimer = 0;}
            				
            				g.setColor(0xCC8D4A);
            				
            				// connect neighbouring visible trail points
            				for(int i = 0, l = 1; i < state.trail.length-1; i++, l++){
            					
            					// Each trail row is {x, y, visible flag}, and a segment joins
            					// neighbours only when both are flagged 1. The j loop draws two
            					// lines one pixel apart for a 2 px stroke, and odd start points
            					// are lowered by one pixel.
            					if(state.trail[i][2] == 1 && state.trail[l][2] == 1){
            	                
            						for(int j = 0; j < 2; j++){
            	            	
            							g.drawLine(state.trail[i][0], state.trail[i][1] + (i % 2) -7 + j, 
            		            	           state.trail[l][0], state.trail[l][1] -7 + j);}}}}}}

    /**
     * Layers are drawn back to front: background, signs, clouds, towers, then stack pieces or
     * decor. Each later layer covers the earlier ones.
     */
    private void renderBackground(Graphics g) {
        g.drawImage(backgroundImage, 0, 0, g.TOP|g.LEFT);
        
        g.drawImage(signImages[state.sign[2]],  state.sign[0], 
                state.sign[1], g.TOP|g.LEFT);
        
        // The second sign uses the other of the two sign images, 100 px to the right, at twice the
        // first sign's y plus 2.
        g.drawImage(signImages[(state.sign[2]+1)%2], 100+state.sign[0], 
                (state.sign[1]*2)+2, g.TOP|g.LEFT);
        
        for (int i = 0; i < state.clouds.length; i++) {
            g.drawImage(cloudImages[state.clouds[i][2]], state.clouds[i][0], 
                    state.clouds[i][1], g.TOP|g.LEFT);}
        int imageIndex = 0;
        
        for(int j = 0; j < state.towers.length; j++){
        	
	        // Tower state 0 maps to image 0, states 1 and 3 to image 1, and state 2 to image 2.
	        // Any other state keeps the index of the previous tower, because imageIndex is
	        // declared outside the loop.
	        switch(state.towers[j][2]){
	            
	            case 0:
	            	
	                imageIndex = 0;
	                
	                break;
	                
	            case 1: case 3:
	            	
	                imageIndex = 1;
	                
	                break;
	                
	            case 2:
	            	
	                imageIndex = 2;
	                
	                break;}
        
        // Even towers draw the body at towers[j] and the top at towerTops[j]; odd towers swap the
        // two coordinate arrays.
        if(j % 2 == 0){
                    
        	g.drawImage(towerImages[imageIndex], state.towers[j][0], 
                    state.towers[j][1], g.TOP|g.LEFT);
                
        	g.drawImage(towerTopImages[imageIndex], state.towerTops[j][0], 
                    state.towerTops[j][1], g.TOP|g.LEFT);}
        
        else {

        	g.drawImage(towerImages[imageIndex], state.towerTops[j][0], 
                    state.towerTops[j][1], g.TOP|g.LEFT);
                
        	g.drawImage(towerTopImages[imageIndex], state.towers[j][0], 
                    state.towers[j][1], g.TOP|g.LEFT);}}
                
        for(int j = 0; j < state.stacks.length; j++){
        	
        	// While the timer is below stackDelay, one piece appears per fifth of stackDelay; with
        	// stackDelay 50 the step is 10, so a timer of 37 shows pieces 0 to 2.
        	if(state.stackTimers[j] <= (state.stackDelay - 1)){

        		for(int i = 0; i < (state.stackTimers[j] / (state.stackDelay / 5)); i++){
        		                    
        			g.drawImage(stackImages[0], state.stacks[j][i][0], 
        					state.stacks[j][i][1], g.TOP|g.LEFT);}}
        		    
        	else if((state.stackTimers[j] <= (state.stackDelay + 10)) || (state.stackTimers[j] >= (state.stackLimit - 10))){
                
        	// Once the timer reaches stackDelay, the decor shows at a fixed spot for each stack
        	// while the timer is within stackDelay+10, or once it reaches stackLimit-10. Between
        	// those ranges, and for stacks past index 3, nothing is drawn.
        	switch(j){
        		
        		case 0:
        			
        			g.drawImage(decorImage, 67, 290, 
    	                    g.TOP|g.LEFT);
        			
        			break;
        			
        		case 1:
        			
        			g.drawImage(decorImage, 117, -9, 
    	                    g.TOP|g.LEFT);
        			
        			break;
        			
        		case 2:
        			
        			g.drawImage(decorImage, 164, 15, 
    	                    g.TOP|g.LEFT);
        			
        			break;
        			
        		case 3:
        			
        			g.drawImage(decorImage, 427, 172, 
    	                    g.TOP|g.LEFT);
        			
        			break;}}}
    }

    /**
     * Subtracting offsetX and offsetY cancels the g.translate in renderPlayfield, so the score
     * (align 0) and shots (align -1) stay put on screen while the playfield moves.
     */
    private void renderScoreBar(Graphics g) {
        
    	g.drawImage(bottomLeftIcon,
                2 - GameState.offsetX, GameConfig.height-2 - GameState.offsetY, g.BOTTOM | g.LEFT);
    	
    	drawNumber(g, 
    			scoreDigits, bottomLeftIcon.getWidth() - GameState.offsetX, 
                                 GameConfig.height-scoreDigits[0].getHeight()-2 - GameState.offsetY, 
                                 GameState.score,
                                 4, 0);
    	
    	// The right icon is placed far enough left to leave room for five score-digit widths
    	// before the right edge.
    	g.drawImage(bottomRightIcon,
                5+GameConfig.width-2-bottomRightIcon.getWidth() - 5*scoreDigits[0].getWidth() - GameState.offsetX, GameConfig.height-2 - GameState.offsetY, g.BOTTOM | g.LEFT);
    	
    	drawNumber(g, 
    			scoreDigits, 6+GameConfig.width-2-bottomRightIcon.getWidth() - GameState.offsetX-8, 
                                 GameConfig.height-scoreDigits[0].getHeight()-2 - GameState.offsetY, 
                                 state.shots,
                                 4, -1);
    }

	/**
	 * The whole frame is translated by the offsets. Panels, clip rectangles and the result image
	 * then subtract x and y so they keep fixed screen positions.
	 */
	private void renderPlayfield(Graphics g) {
	    int x = GameState.offsetX;
	    int y = GameState.offsetY;
	    
	    g.translate(GameState.offsetX, GameState.offsetY);
	    
	    renderBackground(g);
	    
	    // The terms reduce to width - leftPanel width + 2, so the panel's last 2 px fall past the
	    // right edge.
	    g.drawImage(leftPanel, GameConfig.width-leftPanel.getWidth() - 5 + 3 -x
	                - 1 + 5, 2 -y + 1, g.LEFT|g.TOP);
	    
	    g.drawImage(panelMiddle, 0 -x, 2 -y + 1, g.LEFT|g.TOP);
	    
	    // The clip shows only the left clipWidth pixels of rightPanel, which gives a partly filled
	    // bar. The next setClip restores the full screen before any units are drawn.
	    g.setClip(GameConfig.width-rightPanel.getWidth() - x, 5 -y, GameState.clipWidth,
	            rightPanel.getHeight());
	    
	    g.drawImage(rightPanel, GameConfig.width-rightPanel.getWidth() - x, 5 -y, g.LEFT|g.TOP);
	    
	    g.setClip(0 -x, 0 -y, GameConfig.width, GameConfig.height);
	    
	    // draw order depends on which side of the target the unit is
	    if (GameState.score < GameState.scoreLimit) {
	        renderMarker(g, 1);
	        renderUnits(g);
	        renderMarker(g, 2);
	    } else if (state.unit.x < state.target.x) {
	        renderUnits(g);
	        renderHearts(g);
	    } else {
	        renderHearts(g);
	        renderUnits(g);
	    }
	    
	    renderScoreBar(g);
	    
	    // Modes -1 and 100 always show the result image. Mode 5 shows it only once state.counter
	    // reaches 2 and the unit type is 10 or 100.
	    if (state.mode == -1 || state.mode == 100) g.drawImage(resultImage, GameConfig.width/2 -x, GameConfig.height/2 -y, g.HCENTER|g.VCENTER);
	    else if (state.mode == 5 && state.counter >= 2 && (state.unit.type == 10 || state.unit.type == 100))
	        g.drawImage(resultImage, GameConfig.width/2 -x, GameConfig.height/2 -y, g.HCENTER|g.VCENTER);}

    private void renderLoadingScreen(Graphics g) {
        
    	g.setColor(0);
        
    	g.fillRect(0, 0, GameConfig.width, GameConfig.height);
    	
        g.setColor(0xffffff);
        
        // dotCount cycles 1, 2, 0, so successive calls show "..", "...", "." and then repeat.
        if(dotCount < 2){
        	
        	dotCount++;}
        
        else {
        	
        	dotCount = 0;}
        
        switch (dotCount) {
        
            case 0:
            	
                g.drawString(".", GameConfig.width - (5+10),
                        GameConfig.height, g.BOTTOM | g.LEFT);
                
                break;
                
            case 1:
            	
                g.drawString("..", GameConfig.width - (5+10),
                        GameConfig.height, g.BOTTOM | g.LEFT);
                
                break;
                
            case 2:
            	
                g.drawString("...", GameConfig.width - (5+10),
                        GameConfig.height, g.BOTTOM | g.LEFT);
                
                break;}
        	
                // LOADING is centred 38 px from the right edge and 10 px above the bottom, next to
                // the dots.
                TextDrawer.drawTextCentered(g, "LOADING", GameConfig.width - (5+33),
                        GameConfig.height-10, GameConfig.fontImage);
    }
	
    private void renderVictoryScreen(Graphics g) {
        // Each call increments state.counter, so the banner and score stay up while the counter is
        // 20 or less on entry; that is 21 frames if it starts at 0. After that the translated
        // background and the result overlay take over.
        if (state.counter <= 10+10) {
        	
        	state.counter++;
        
        renderBackground(g);
            
        g.drawImage(winBanner, GameConfig.width/2,
                GameConfig.height/2 + winBanner.getHeight()/2, g.BOTTOM | g.HCENTER);
            
        drawNumber(g, numberDigits, GameConfig.width/2,
        		GameConfig.height/2 - numberDigits[0].getHeight()/2 + 15, GameState.score, 10+6, 1);}
        
        else {

        g.translate(GameState.offsetX, GameState.offsetY);
        
        renderBackground(g);
        
        renderResultsOverlay(g);}
    }
	
    /**
     * Same panel layout as renderPlayfield but without any translation or result image; hearts or
     * markers are drawn after the units instead of around them.
     */
    private void renderPlayfieldWithResults(Graphics g) {
        
    	renderBackground(g);
	    
	    g.drawImage(leftPanel, GameConfig.width-leftPanel.getWidth() - 5 + 3
	                - 1 + 5, 3, g.LEFT|g.TOP);
	    
	    g.drawImage(panelMiddle, 0, 3, g.LEFT|g.TOP);
	    
	    g.setClip(GameConfig.width-rightPanel.getWidth(), 5, GameState.clipWidth,
	            rightPanel.getHeight());
	    
	    g.drawImage(rightPanel, GameConfig.width-rightPanel.getWidth(), 5, g.LEFT|g.TOP);
	    
	    g.setClip(0, 0, GameConfig.width, GameConfig.height);
        
        renderUnits(g);
        
        renderResultsOverlay(g);
        
        renderScoreBar(g);
    }

    /**
     * Digits are HCENTER-anchored 2*spacing apart. For several digits, the first sits at xPos +
     * spacing*(1 - digits*align), so align 1 centres the number: 472 with spacing 16 draws at
     * xPos-32, xPos and xPos+32. number must be 0 or more, because the digits index imgs directly.
     */
    public static void drawNumber(Graphics g, Image[] imgs, int xPos, int yPos, int number,
            int spacing, int align) {

        int digits = 0;
        int temp = number;
        
        if(number == 0){
        	
        	// Zero has no digits for the loop to count, so it is drawn on its own at xPos +
        	// 2*spacing - 2*align*spacing, which is xPos when align is 1.
        	g.drawImage(imgs[0], (xPos - (align << 1) * spacing) + spacing*2, yPos, g.TOP|g.HCENTER);
        	
            return;}
            
        while (temp > 0) {
            digits++;
            temp /= 10;
        }
        
        if(number < 10){
        	
    		g.drawImage(imgs[number], (xPos + spacing - ((digits*align)<<1)
    		        * spacing) + spacing, yPos, g.TOP|g.HCENTER);
    		
    		return;
    	}
        
        int digit;
        int power = 1;
        temp = number;
        xPos += ((digits << 1) * spacing - spacing - (digits*align) * spacing);

        // draw digits from the most significant one
        for (int n = 1; n <= digits; n++) {
            // Builds power = 10^(digits-n) from scratch on each pass; 544 resets it. For 472 the
            // passes take digits 4, 7 and 2, leaving temp at 72, 2 and 0.
            for (int i = 1; i < digits - (n - 1); i++) {
                power *= 10;
            }
            digit = temp / power;
            g.drawImage(imgs[digit], xPos + ((n - digits) << 1) * spacing,
                    yPos, g.TOP|g.HCENTER);
            temp -= digit * (power);
            power = 1;
        }
    }

	/**
	 * Part 0 drops the result image and calls controller.release(3); part 1 drops the result image
	 * and the menu item list. Any other value only requests a garbage collection.
	 */
	final void unloadLevelImages(int part){

		if(part==0){
			
			resultImage = null;
			state.controller.release(3);}
		
		else if(part==1){
	
			resultImage = null;
			state.controller.menuItems = null;
			
		}
		
		System.gc();
	}

    final void loadResultImage(final int i) {
        // Cleared first so that an index outside 0 to 4 leaves resultImage null rather than
        // showing the previous picture.
        resultImage = null;
        if (i == 0) {
            resultImage = GameConfig.loadImage("/go_lose");
        } else if (i == 1) {
            resultImage = GameConfig.loadImage("/go_win");
        } else if (i == 2) {
            resultImage = GameConfig.loadImage("/tryagain");
        } else if (i == 3) {
            resultImage = GameConfig.loadImage("/bonus");
        } else if (i == 4) {
            resultImage = GameConfig.loadImage("/level-up");
        }
        System.gc();
    }

    /**
     * Loads the images that render draws, each array as far as GameState's values index it.
     */
    public final void loadImages() {
        backgroundImage = GameConfig.loadImage("/bg");
        signImages = loadImages("/sign", 2);
        cloudImages = loadImages("/cloud", 1);
        towerImages = loadImages("/tower", 3);
        towerTopImages = loadImages("/towertop", 3);
        stackImages = loadImages("/stack", 1);
        decorImage = GameConfig.loadImage("/decor");
        enemyImages = loadImages("/enemy", 1);
        monsterImages = loadImages("/monster", 1);
        weaponImages = loadImages("/weapon", 1);
        attackImages = loadImages("/attack", 2);
        stunImages = loadImages("/stun", 2);
        marker = GameConfig.loadImage("/marker");
        heartImage = GameConfig.loadImage("/heart");
        heartEmptyImage = GameConfig.loadImage("/heart_empty");
        extraIcons = loadImages("/extra", 1);
        labelImages = loadImages("/label", 1);
        winBanner = GameConfig.loadImage("/win");
        loseBanner = GameConfig.loadImage("/lose");
        // drawNumber needs all ten glyphs in each digit array, because any digit 0 to 9 can index
        // them.
        numberDigits = loadImages("/number", 10);
        scoreDigits = loadImages("/score", 10);
        leftPanel = GameConfig.loadImage("/panel_left");
        rightPanel = GameConfig.loadImage("/panel_right");
        panelMiddle = GameConfig.loadImage("/panel_middle");
        bottomLeftIcon = GameConfig.loadImage("/icon_score");
        bottomRightIcon = GameConfig.loadImage("/icon_shots");
    }

    /**
     * Resource names are the prefix plus the index, so loadImages("/tower", 3) loads "/tower0",
     * "/tower1" and "/tower2".
     */
    private static Image[] loadImages(String name, int count) {
        Image[] images = new Image[count];
        for (int i = 0; i < count; i++) {
            images[i] = GameConfig.loadImage(name + i);
        }
        return images;
    }

    /**
     * Nulls the image references listed below and the text lines, then requests a collection.
     * Render needs loadImages again before the next frame.
     */
    public final void releaseImages() {
        backgroundImage = null;
        resultImage = null;
        extraIcons = null;
        labelImages = null;
        attackImages = null;
        stackImages = null;
        stunImages = null;
        weaponImages = null;
        monsterImages = null;
        enemyImages = null;
        towerTopImages = null;
        towerImages = null;
        signImages = null;
        cloudImages = null;
        scoreDigits = null;
        numberDigits = null;
        bottomRightIcon = null;
        bottomLeftIcon = null;
        rightPanel = null;
        leftPanel = null;
        decorImage = null;
        panelMiddle = null;
        loseBanner = null;
        winBanner = null;
        marker = null;
        texts = null;
        System.gc();
        System.out.println("image realse...");
    }
}
