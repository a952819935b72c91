package com.brivifen.amjoud3;

import com.cytelor.marmalade.bxcustom.BxActivity;

// ============================================================================================================
// The final class inherits from BxActivity with the basic functionalities for the marmalade java launch activity
// ============================================================================================================

public class Main extends BxActivity{
}
